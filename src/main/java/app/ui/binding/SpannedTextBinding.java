/*
 * Binds a popup marker layout whose text view shows a Spanned value. setText stores the value,
 * sets bit 0x1, notifies listeners and requests a rebind, and invalidateAll sets 0x2.
 * executeBindings applies the text when either bit is set. The arrow view has no expression and is
 * mapped by id into slot 2, which the parent class receives.
 */
package app.ui.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalbebex.backbeatcompanion.R;

public class SpannedTextBinding extends PopupMarkerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 2);
    }
    // views
    public final FrameLayout root;
    public final TextView textView;
    // variables

    @Override
    public void setText(Spanned Text) {
        this.text = Text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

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
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public SpannedTextBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped: the frame root in 0, the text view in 1 and the arrow in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SpannedTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (View) bindings[2]
        );
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The dirtyFlags field starts with every bit set; this call replaces it with 0x2, so the
        // first pass applies the current text.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Spanned text = this.text;
        // 0x3 covers both a new text and a full refresh; the value, null included, is passed on as
        // it stands.
        if ((dirtyFlags & 0x3L) != 0) {

            // The library adapter compares the new text with the view's current text and skips the
            // set when the contents have not changed.
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
