/*
 * Binds a radio row whose text view shows a subtitle, with the image view of id radio passed to
 * the superclass. setSubtitle stores the string, sets bit 0x1 and requests a rebind; invalidateAll
 * sets 0x10. executeBindings takes and clears the flags under the lock and writes the subtitle
 * only when one of those two bits is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public class RadioViewBinding extends AncTimeoutViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The radio image goes to slot 2; slot 0 is the root layout and slot 1 the subtitle text
        // view, both found by their layout tags.
        sViewsWithIds.put(R.id.radio, 2);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    // variables
    public String mSubtitle;
    public long mDirtyFlags = -1L;

    public RadioViewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RadioViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subtitle = mSubtitle;
        // 0x11 combines the subtitle bit and the full-rebind bit. Example: the constructor's
        // invalidateAll gives 0x10, 0x10 & 0x11 is nonzero, so the first pass writes mSubtitle,
        // still null then, into the text view.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, subtitle);
        }
    }

    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            // OR keeps a pending full rebind when the subtitle changes before the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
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
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(@Nullable String Title) {
    }
    @Override
    public void setTimeout(int Timeout) {
    }
}
