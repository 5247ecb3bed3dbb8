/*
 * Binds a layout with a FrameLayout root and one LottieAnimationView, and no variables. A single
 * mapBindings call finds both views. The animation view goes to the superclass constructor and the
 * root frame is kept here. Rebinding only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalbebex.backbeatcompanion.R;

public class LottieAnimBinding extends LottieBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    @Nullable
    public final FrameLayout rootLayout;
    /**
     * Starts at -1, but the constructor's invalidateAll overwrites it with 0x1 before any bind can
     * run.
     */
    public long dirtyFlags = -1;

    static {
        // R.id.anim is mapped to slot 1, which the private constructor casts to
        // LottieAnimationView; slot 0 is the root frame.
        viewIdMap.put(R.id.anim, 1);
    }

    public LottieAnimBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    // views are mapped once and handed on, so the super call can use them
    private LottieAnimBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses, so setting it marks the whole binding dirty.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // reports whether bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // no bound variables: only clears the pending flags
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
