/*
 * Builds the ANC settings layout's views from ten mapped slots. Nine of them go to the parent
 * binding, and this class keeps the root view itself. On the first binding pass each level radio
 * and each timeout radio is given its fixed value. The only dirty bit is 0x1: invalidateAll sets
 * it and schedules a rebind, and executeBindings clears every flag under the lock before writing
 * the values, so the values are written once for each invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.common.PltFeatureToggle;
import app.settings.anc.AncLevel;
import com.jalbebex.backbeatcompanion.ui.headset.settings.anc.AncRadioView;
import com.jalbebex.backbeatcompanion.ui.headset.settings.anc.AncTimeoutRadioView;

/**
 * Binding for fragment_anc. It has no variables: it gives the options their values, and the
 * fragment drives the views itself.
 */
public class AncSettingsBinding2 extends AncSettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public AncSettingsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, the toggle, the ANC list and its three radios, the timeout list and
        // its three radios.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * The slots reach the parent in the order of its parameters, not in index order: 7, 8, 3, 4,
     * 9, 5, 2, 6, 1. Changing the layout or the parent means keeping both orders in step.
     */
    private AncSettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AncTimeoutRadioView) bindings[7]
            , (AncTimeoutRadioView) bindings[8]
            , (AncRadioView) bindings[3]
            , (AncRadioView) bindings[4]
            , (AncTimeoutRadioView) bindings[9]
            , (AncRadioView) bindings[5]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[6]
            , (PltFeatureToggle) bindings[1]
            );
        // The tags that mapping used to find each view are cleared once the view is held in a
        // field.
        this.ancToggle.setTag(null);
        this.ancOptionsLayout.setTag(null);
        this.ancOneView.setTag(null);
        this.ancTwoView.setTag(null);
        this.ancThreeView.setTag(null);
        this.ancTimeoutLayout.setTag(null);
        this.offTimeoutOneView.setTag(null);
        this.offTimeoutTwoView.setTag(null);
        this.ancTimeoutThreeView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing this binding under the dataBinding id lets DataBindingUtil.getBinding(root) find
        // it again later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs after the field initializer has set every bit, and narrows the flags to 0x1 before
        // scheduling the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing in the bit, since 0x1 is the only bit this
                // binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from an invalidation until the executeBindings that consumes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying the flags and clearing them in one locked step matters. An invalidation that
            // arrives while the values below are being written sets a fresh bit and leads to
            // another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The options' values: the three levels, and the timeouts in minutes (0: never).
            this.ancOneView.setPrvValue(AncLevel.High);
            this.ancTwoView.setPrvValue(AncLevel.Low);
            this.ancThreeView.setPrvValue(AncLevel.Off);
            // The timeout radios take plain ints, while the level radios above take AncLevel
            // constants.
            this.offTimeoutOneView.setPrvValue(0);
            this.offTimeoutTwoView.setPrvValue(60);
            this.ancTimeoutThreeView.setPrvValue(120);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
