package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SingleLinearBinding extends TouchControlBinding {
    @Nullable
    public static final ViewDataBinding.c includes = null;

    @Nullable
    public static final SparseIntArray viewIdMap = null;


    public long dirtyFlags = -1;

    public SingleLinearBinding(@NonNull f.l.d_2 bindingComponent, @NonNull View root) {
        // The bindings array has a single slot, the LinearLayout root, which is handed straight to
        // the superclass.
        super(bindingComponent, root, 0, (LinearLayout) ViewDataBinding.a(bindingComponent, root, 1, includes, viewIdMap)[0]);
        // container comes from the superclass, so it can only be touched after the super call has
        // run.
        container.setTag(null);
        root.setTag(f.l.i.a.dataBinding, this);
        e();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void e() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        f();
    }

    // reports whether bindings are pending
    @Override
    public boolean d() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // no bound variables: only clears the pending flags
    @Override
    public void a() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
