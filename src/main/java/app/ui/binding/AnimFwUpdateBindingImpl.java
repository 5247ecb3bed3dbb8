/*
 * Concrete binding for the anim_fw_update layout: it finds the root FrameLayout and eight Lottie
 * views, hands the views to the parent, and keeps a dirty-flag word for the library's rebind
 * cycle. The layout binds no expressions, so a rebind pass only clears the flag. The constructor
 * calls invalidateAll to schedule that one pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalbebex.backbeatcompanion.R;

public class AnimFwUpdateBindingImpl extends AnimFwUpdateBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each animation view id to its slot in the array that mapBindings returns; slot 0 is
     * left for the root view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.anim_launch_to_clouds, 1);
        sViewsWithIds.put(R.id.anim_clouds_loop, 2);
        sViewsWithIds.put(R.id.anim_clouds_to_stars, 3);
        sViewsWithIds.put(R.id.anim_stars_loop, 4);
        sViewsWithIds.put(R.id.anim_stars_to_space, 5);
        sViewsWithIds.put(R.id.anim_return, 6);
        sViewsWithIds.put(R.id.anim_fail_clouds, 7);
        sViewsWithIds.put(R.id.anim_fail_stars, 8);
    }

    public final FrameLayout root;

    public long mDirtyFlags = -1L;

    public AnimFwUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at index 0 plus the eight ids registered above at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AnimFwUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: slot 2
        // (anim_clouds_loop) goes first as animCloudsLoop, while slot 1 (anim_launch_to_clouds)
        // goes fifth as animLaunchToClouds.
        super(bindingComponent,
                root,
                0,
                (LottieAnimationView) bindings[2],
                (LottieAnimationView) bindings[3],
                (LottieAnimationView) bindings[7],
                (LottieAnimationView) bindings[8],
                (LottieAnimationView) bindings[1],
                (LottieAnimationView) bindings[6],
                (LottieAnimationView) bindings[4],
                (LottieAnimationView) bindings[5]);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        // Stores this binding under the library's dataBinding tag on the root view, so the binding
        // can later be found from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables; executeBindings resets it to 0,
            // after which hasPendingBindings reports false.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
