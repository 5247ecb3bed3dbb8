/*
 * Concrete binding for the firmware update screen. Setters for failed, progress and activity store
 * the value, set a bit in mDirtyFlags and request a rebind, and executeBindings applies only the
 * changes those bits cover. A failed flag switches the close button between retry and close text,
 * and progress fills both the percentage text and the progress bar. A click on the close button is
 * routed through onItemClick to the activity's handleBack.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.PltProgressBar;
import com.jalbebex.backbeatcompanion.ui.common.animation.FwUpdateAnimation;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;
import com.jalbebex.backbeatcompanion.ui.update.FirmwareUpdateActivity;

import app.ui.click.CallbackClickListener;

public class FirmwareUpdateBindingImpl extends FirmwareUpdateBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener mCallback3;
    public final LinearLayout rootLayout;
    public final TextView percentageText;
    /**
     * Bits: 1 failed, 2 activity, 4 progress, 8 full rebind. Bits 16 and 32 are only set on the
     * local copy in executeBindings; all access is synchronized on this.
     */
    public long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id land in slots 4 to 9. Slots 0 to 3 are the root layout, the progress
        // bar, the percentage text and the close button, which are the views with bound values.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.update_text, 6);
        sViewsWithIds.put(R.id.lottie, 7);
        sViewsWithIds.put(R.id.progress_text, 8);
        sViewsWithIds.put(R.id.bottom_text, 9);
    }

    public FirmwareUpdateBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private FirmwareUpdateBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        super(dataBindingComponent, view, 0, (TextView) objects[9],
                (PltButton) objects[3], (FwUpdateAnimation) objects[7], (PltProgressBar) objects[1], (LinearLayout) objects[8], (TextView) objects[5], (PltToolbar) objects[4], (TextView) objects[6]);
        // The -1 is replaced by bit 8 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.closeButton.setTag((Object) null);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag((Object) null);
        this.percentageText = (TextView) objects[2];
        this.percentageText.setTag((Object) null);
        this.progressBar.setTag((Object) null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The id 1 is passed back to onItemClick, which ignores it because this screen has only
        // one clickable view.
        this.mCallback3 = new CallbackClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setFailed(boolean failed) {
        this.failed = failed;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public void setActivity(FirmwareUpdateActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 2 is not tested in executeBindings; the activity field is read when the button
            // is clicked.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so a setter running during the
            // pass schedules a new pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final boolean failed = this.failed;
        final int value = this.progress;
        String s2 = null;
        // 0x9 means either failed changed or a full rebind is pending.
        final long failedDirty = mDirtyFlags & 0x9L;
        String s;
        if (failedDirty != 0x0L) {
            if (failedDirty != 0x0L) {
                if (failed) {
                    mDirtyFlags |= 32L;
                } else {
                    mDirtyFlags |= 16L;
                }
            }
            Resources resources;
            int textId;
            // For example, failed true shows update_retry on the close button and failed false
            // shows update_close.
            if (failed) {
                resources = this.closeButton.getResources();
                textId = R.string.update_retry;
            } else {
                resources = this.closeButton.getResources();
                textId = R.string.update_close;
            }
            s = resources.getString(textId);
        } else {
            s = null;
        }
        final long progressDirty = mDirtyFlags & 0xCL;
        if (progressDirty != 0x0L) {
            // The integer is passed as the format argument, so progress 42 becomes
            // percentage_format applied to 42; 0xC covers a progress change or a full rebind.
            s2 = this.percentageText.getResources().getString(R.string.percentage_format, Integer.valueOf(value));
        }
        if ((mDirtyFlags & 0x9L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.closeButton, s);
        }
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            // The listener is attached only on the full rebind triggered by the constructor.
            this.closeButton.setOnClickListener(this.mCallback3);
        }
        if (progressDirty != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentageText, s2);
            // The bar and the text always receive the same value in the same pass.
            this.progressBar.setPbProgress(value);
        }
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        // handleBack is called for both the retry and the close text; a click with no activity
        // bound does nothing.
        final FirmwareUpdateActivity activity = this.activity;
        final boolean b2 = activity != null;
        if (b2) {
            activity.handleBack();
        }
    }
}
