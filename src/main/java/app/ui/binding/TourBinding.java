/*
 * Abstract binding for the tour screen. It holds the pager, page indicator, skip and next buttons,
 * a skip label and title and description text views. Its variables are what a concrete binding
 * turns into text, enabled state and click handling. The resource variables hold string resource
 * ids that TourFragmentBinding passes to setText. TourFragmentBinding implements each setter by
 * storing the value, marking it dirty and requesting a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.viewpager.PageIndicatorView;
import com.jalbebex.backbeatcompanion.ui.tour.TourActivity;
import com.jalbebex.backbeatcompanion.ui.tour.TourViewPager;

public abstract class TourBinding extends ViewDataBinding {
  // views
  public final PltButton skipButton;
  public final PageIndicatorView pageIndicator;
  public final TourViewPager pager;
  public final PltButton nextButton;
  public final TextView skipLabel;
  public final TextView titleView;
  public final TextView descriptionView;
  // variables
  public TourActivity activity;
  public int descriptionRes;
  public boolean isLastPage;
  public int skipTextRes;
  public int titleRes;
  public int nextTextRes;

  public TourBinding(Object _bindingComponent, View _root, int _localFieldCount, PltButton skipButton,
        PageIndicatorView pageIndicator, TourViewPager pager, PltButton nextButton, TextView skipLabel, TextView titleView,
        TextView descriptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skipButton = skipButton;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.nextButton = nextButton;
    this.skipLabel = skipLabel;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
  }

  /**
   * In TourFragmentBinding the stored activity receives the next and skip clicks, and while it is
   * null those clicks do nothing.
   */
  public abstract void setActivity(TourActivity activity);

  public abstract void setDescriptionRes(int descriptionRes);

  public abstract void setIsLastPage(boolean isLastPage);

  public abstract void setSkipTextRes(int skipTextRes);

  public abstract void setTitleRes(int titleRes);

  public abstract void setNextTextRes(int nextTextRes);
}
