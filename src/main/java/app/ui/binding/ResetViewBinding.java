/*
 * Data binding for the reset settings screen, which shows an image, a message, a spacer and a
 * reset button. Once confirmed is set it swaps the message and hides the other three, and it
 * routes button clicks to the bound fragment's showResetConfirm. Setters mark dirty bits and
 * request a rebind; executeBindings later reads and clears those bits and updates only the views
 * they affect.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

import androidx.databinding.DataBindingComponent;

public class ResetViewBinding extends FragmentResetSettingsBinding implements app.ui.click.CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final ImageView mboundView1;
    public final TextView mboundView2;
    public final android.widget.LinearLayout mboundView0;
    public final Space mboundView3;
    public final android.view.View.OnClickListener mCallback16;
    // bit 0: model, bit 1: confirmed, bit 2: full rebind
    public long mDirtyFlags = -1L;

    public ResetViewBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds the layout's five tagged views, indexes 0 to 4, which the private
        // constructor casts into fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ResetViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] is the reset button, which the superclass stores. Clearing each view's tag
        // and tagging root with this binding lets the binding be found again from the root view.
        super(bindingComponent, root, 0
                , (PltButton) bindings[4]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Space) bindings[3];
        this.mboundView3.setTag(null);
        this.resetButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Position 1 is passed back to onItemClick, which ignores it.
        mCallback16 = new app.ui.click.CallbackClickListener(this, 1);
        // Replaces the initial -1 flags with only the full-rebind bit, which still covers every
        // view update in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public void setModel(app.ui.settings.reset.ResetSettingsFragment Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setConfirmed(boolean Confirmed) {
        this.confirmed = Confirmed;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Takes and zeroes the flags under the lock, so a setter called during binding sets fresh bits
     * and triggers another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean confirmed = this.confirmed;
        java.lang.String confirmedMboundView2AndroidStringResetTextConfirmedMboundView2AndroidStringResetDone = null;
        int confirmedViewINVISIBLEViewVISIBLE = 0;

        // Mask 0x6 covers a confirmed change or a full rebind. For example, confirmed true gives
        // INVISIBLE and the done message, while false gives VISIBLE and the reset prompt. A model
        // change alone updates no view.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (confirmed) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            confirmedViewINVISIBLEViewVISIBLE = confirmed ? View.INVISIBLE : View.VISIBLE;
            confirmedMboundView2AndroidStringResetTextConfirmedMboundView2AndroidStringResetDone = confirmed ? mboundView2.getResources().getString(R.string.reset_done) : mboundView2.getResources().getString(R.string.reset_text);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(confirmedViewINVISIBLEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, confirmedMboundView2AndroidStringResetTextConfirmedMboundView2AndroidStringResetDone);
            this.mboundView3.setVisibility(confirmedViewINVISIBLEViewVISIBLE);
            this.resetButton.setVisibility(confirmedViewINVISIBLEViewVISIBLE);
        }
        // The click listener is attached only on a full rebind, since it never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.resetButton.setOnClickListener(mCallback16);
        }
    }

    /**
     * The fragment is read at click time, so a model set after binding is used; with no model the
     * click is ignored.
     */
    @Override
    public final void onItemClick(int position, android.view.View view) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        app.ui.settings.reset.ResetSettingsFragment Model = model;


        modelJavaLangObjectNull = (Model) != (null);
        if (modelJavaLangObjectNull) {


            Model.showResetConfirm();
        }
    }
}
