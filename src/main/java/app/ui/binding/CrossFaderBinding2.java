/*
 * Binds the cross-fader screen by turning an int progress into two percentage labels and a
 * gradient level, and by routing the done button back to the activity. Each setter sets its dirty
 * bit and requests a rebind. executeBindings then takes the accumulated bits under the lock and
 * refreshes only the views those bits touch. The done button's click goes through a
 * CallbackClickListener to onItemClick, which reads the activity when the click happens.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.GradientLayout;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.headset.settings.openmic.CrossFaderActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

import app.ui.click.CallbackClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CrossFaderBinding2 extends CrossFaderBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions go to slots 5 to 9, and those slots are handed to
        // the parent constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.percentage_view, 6);
        sViewsWithIds.put(R.id.seekbar_container, 7);
        sViewsWithIds.put(R.id.mySeekBar, 8);
        sViewsWithIds.put(R.id.scale, 9);
    }
    /**
     * Bit 0x1 marks the activity, 0x2 marks the progress and 0x4 marks a full invalidation. The
     * initial -1 is replaced in the constructor.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView percentageView;
    public final TextView percentageLabel;
    public final GradientLayout gradientLayout;
    public final PltButton doneButton;
    public final View.OnClickListener doneClickListener;

    public CrossFaderBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 10-slot array. Slots 0 to 4 are the tagged views bound here, and
        // slots 5 to 9 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CrossFaderBinding2(DataBindingComponent bindingComponent, View root, Object[] localBinds) {
        super(bindingComponent, root, 0
            , (VerticalSeekBar) localBinds[8]
            , (LinearLayout) localBinds[6]
            , (ImageView) localBinds[9]
            , (FrameLayout) localBinds[7]
            , (PltToolbar) localBinds[5]
            );
        this.rootLayout = (LinearLayout) localBinds[0];
        this.rootLayout.setTag(null);
        this.percentageView = (TextView) localBinds[1];
        this.percentageView.setTag(null);
        this.percentageLabel = (TextView) localBinds[2];
        this.percentageLabel.setTag(null);
        this.gradientLayout = (GradientLayout) localBinds[3];
        this.gradientLayout.setTag(null);
        this.doneButton = (PltButton) localBinds[4];
        this.doneButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Source id 1 is the id onItemClick receives when the done button is clicked.
        this.doneClickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setActivity(CrossFaderActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // executeBindings never tests bit 0x1, because the activity is only read inside the
            // click callback.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset under the lock, so a setter that runs during the pass
        // marks a new pass and its change is kept.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int progress = this.progress;
        java.lang.String progressString = null;
        java.lang.String remainderString;
        // Either a progress change (0x2) or a full invalidation (0x4) reformats both labels. For
        // example, progress 30 puts 30 into percentage_format for percentageView and 70 for
        // percentageLabel.
        if ((dirtyFlags & 0x6L) != 0) {
            progressString = percentageView.getResources().getString(R.string.percentage_format, Integer.valueOf(progress));
            // the second label shows the complementary share
            remainderString = percentageLabel.getResources().getString(R.string.percentage_format, Integer.valueOf(100 - progress));
        } else {
            remainderString = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.percentageView, progressString);
            TextViewBindingAdapter.setText(this.percentageLabel, remainderString);
            // The gradient receives the raw progress rather than a formatted string.
            gradientLayout.setGlValue(progress);
        }
        // The click listener never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.doneButton.setOnClickListener(doneClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // The activity is read at click time, so clicks that arrive before setActivity, or after
        // it is set to null, do nothing.
        CrossFaderActivity activity = this.activity;
        if (activity != null) {
            activity.finishWithProgress();
        }
    }
}
