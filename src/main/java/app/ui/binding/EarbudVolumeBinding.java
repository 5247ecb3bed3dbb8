/*
 * Binds an earbud screen with a left and right pair of icons, two labels and a button. Thirteen
 * views are mapped: slots 0 to 5 come from binding tags and 6 to 12 from the id table, and the
 * icons and id-mapped views go to the superclass. executeBindings builds both label strings with
 * percentage_format from the status level and status time, resizes the two icons and attaches the
 * button listener, each step gated by its own dirty mask.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;
import openmic.EmptyFragment;
import androidx.databinding.adapters.TextViewBindingAdapter;
import f.x.y;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

public class EarbudVolumeBinding extends ImageGridBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found only by id get these fixed slots; they carry no binding tag, so the constructor
     * clears tags on slots 0 to 5 alone.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.slider_container, 6);
        viewsWithIds.put(R.id.container_left, 7);
        viewsWithIds.put(R.id.earbud_left, 8);
        viewsWithIds.put(R.id.foot_left, 9);
        viewsWithIds.put(R.id.container_right, 10);
        viewsWithIds.put(R.id.earbud_right, 11);
        viewsWithIds.put(R.id.foot_right, 12);
    }
    // views
    public final LinearLayout mboundView0;
    public final TextView mboundView3;
    public final TextView mboundView4;
    public final PltButton mboundView5;
    // listeners
    public final View.OnClickListener mListener;

    public EarbudVolumeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }

    private EarbudVolumeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order: level icon 1, time icon 2, left and right containers 7 and 10, earbud
        // images 8 and 11, foot views 9 and 12, slider container 6.
        super(bindingComponent, root, 0,
            (ImageView) bindings[1], (ImageView) bindings[2], (RelativeLayout) bindings[7], (RelativeLayout) bindings[10], (ImageView) bindings[8], (ImageView) bindings[11], (View) bindings[9], (View) bindings[12], (LinearLayout) bindings[6]
            );
        this.levelIcon.setTag(null);
        this.timeIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (PltButton) bindings[5];
        this.mboundView5.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EmptyFragment SettingsModel = mSettingsModel;
        int StatusLevel = mStatusLevel;
        int StatusTime = mStatusTime;
        String levelText = null;
        String timeText = null;
        // Bit 0x8 is the full refresh set by invalidateAll; 0xb adds 0x2 and 0x1 while 0xa adds
        // only 0x2, so a pass with just 0x1 enters this block yet leaves levelText null and also
        // skips the level setText below.
        if ((dirtyFlags & 0xbL) != 0) {

            if (SettingsModel != null) {
                // a settings model is not supported here
                throw null;
            }

            if ((dirtyFlags & 0xaL) != 0) {

                // With a status level of 80 the format string receives the boxed 80 as its only
                // argument.
                levelText = mboundView3.getResources().getString(R.string.percentage_format, Integer.valueOf(StatusLevel));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            if (SettingsModel != null) {
                throw null;
            }

            if ((dirtyFlags & 0xcL) != 0) {

                // The time label uses the same percentage_format resource as the level label.
                timeText = mboundView4.getResources().getString(R.string.percentage_format, Integer.valueOf(StatusTime));
            }
        }
        // The resize is gated by the outer masks, so a pass with only 0x1 set resizes both icons
        // while leaving both labels untouched.
        if ((dirtyFlags & 0xbL) != 0) {

                ViewGroup.LayoutParams levelIconParams = this.levelIcon.getLayoutParams();
                levelIconParams.height = (int) y.a(0, this.levelIcon.getContext());
                this.levelIcon.setLayoutParams(levelIconParams);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                ViewGroup.LayoutParams timeIconParams = this.timeIcon.getLayoutParams();
                timeIconParams.height = (int) y.a(0, this.timeIcon.getContext());
                this.timeIcon.setLayoutParams(timeIconParams);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, levelText);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, timeText);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The button listener is a fixed object, so only a full refresh attaches it.
            this.mboundView5.setOnClickListener(mListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask in executeBindings, so the next pass after this
                // updates every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, View p0) {
        if (mSettingsModel != null) {
            throw null;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
