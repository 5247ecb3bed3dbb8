/*
 * Binds the tour screen layout to a TourActivity and to the current page's data. Each setter owns
 * one dirty bit: activity 0x1, next text 0x2, description 0x4, last page 0x8, skip text 0x10 and
 * title 0x20. invalidateAll sets 0x80, which every update mask includes. executeBindings updates
 * only the views whose bits changed, while the next and skip listeners, attached on a full
 * refresh, forward clicks to the activity by source id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.viewpager.PageIndicatorView;
import com.jalbebex.backbeatcompanion.ui.tour.TourActivity;
import com.jalbebex.backbeatcompanion.ui.tour.TourViewPager;

public class TourFragmentBinding extends TourBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.page_indicator, 6);
        // The pager, page indicator and skip label carry no binding expressions, so their ids fix
        // them to slots 5, 6 and 7.
        sViewsWithIds.put(R.id.skip, 7);
    }
    // views
    public final FrameLayout buttonContainer;
    // variables

    @Override
    public void setActivity(TourActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // No mask in executeBindings tests this bit, because the listeners read the activity
            // only when a click arrives.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSkipTextRes(int SkipTextRes) {
        this.skipTextRes = SkipTextRes;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setTitleRes(int TitleRes) {
        this.titleRes = TitleRes;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setDescriptionRes(int DescriptionRes) {
        this.descriptionRes = DescriptionRes;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setIsLastPage(boolean IsLastPage) {
        this.isLastPage = IsLastPage;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public void setNextTextRes(int NextTextRes) {
        this.nextTextRes = NextTextRes;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    // listeners
    public final View.OnClickListener nextClickListener;
    public final View.OnClickListener skipClickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    public TourFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots are mapped: the button container in 0, description 1, title 2, next button
        // 3, skip button 4, pager 5, indicator 6 and skip label 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TourFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (PltButton) bindings[4], (PageIndicatorView) bindings[6], (TourViewPager) bindings[5]
        , (PltButton) bindings[3], (TextView) bindings[7], (TextView) bindings[2]
        , (TextView) bindings[1]
        );
        this.skipButton.setTag(null);
        this.buttonContainer = (FrameLayout) bindings[0];
        this.buttonContainer.setTag(null);
        this.nextButton.setTag(null);
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Ids 1 and 2 select onNextClicked and onSkipClicked in onItemClick.
        this.nextClickListener = new CallbackClickListener(this, 1);
        this.skipClickListener = new CallbackClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The variables are read after the flags are cleared, so a setter that runs after the
        // snapshot leaves its bit set and its value is applied again on the next pass.
        int nextTextRes = this.nextTextRes;
        int descriptionRes = this.descriptionRes;
        boolean isLastPage = this.isLastPage;
        int skipTextRes = this.skipTextRes;
        int titleRes = this.titleRes;
        // Each mask pairs one setter bit with 0x80; 0x90 is skip text plus full refresh, so
        // setSkipTextRes alone (0x10) updates only the skip button's text.
        if ((dirtyFlags & 0x90L) != 0) {

            this.skipButton.setText(skipTextRes);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.skipButton.setEnabled(isLastPage);
        }
        // The listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x80L) != 0) {

            this.skipButton.setOnClickListener(skipClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            this.nextButton.setText(nextTextRes);
        }
        // 0xa0 is the title bit 0x20 plus 0x80. For example, after setTitleRes and
        // setDescriptionRes the flags are 0x24, so only the title and description tests pass.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.titleView.setText(titleRes);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            this.descriptionView.setText(descriptionRes);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        TourActivity activity = this.activity;
        boolean activityJavaLangObjectNull = false;

        // With a null activity both cases do nothing, and an id other than 1 or 2 matches no case.
        switch(sourceId) {
            case 1: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onNextClicked();
                }
                break;
            }
            case 2: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onSkipClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
