/*
 * Binds one Headset.ButtonAction to an icon and a text view, and tints both by whether the row is
 * selected. setAction sets bit 0x1, setSelected sets 0x2, and invalidateAll sets 0x4.
 * executeBindings clears the bits under the lock, recomputes icon and title only for 0x1 or 0x4,
 * and recomputes the tint only for 0x2 or 0x4. The action and selected fields are inherited, so
 * both setters write through to the superclass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset;
import com.jalbebex.backbeatcompanion.R;

public class HeadsetItemDetailBinding extends CustomActionItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView2;
    // variables
    public long mDirtyFlags = -1L;

    public HeadsetItemDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * With no id table, all three views come from layout tags: slot 0 is the root, slot 1 the icon
     * passed to the superclass, and slot 2 the title text view.
     */
    private HeadsetItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        root.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAction(@Nullable Headset.ButtonAction Item) {
        this.action = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Headset.ButtonAction item = this.action;
        android.graphics.drawable.Drawable iconAndroidDrawableDrawable = null;
        java.lang.String titleJavaLangString = null;
        boolean selected = this.selected;
        int tintAttr = 0;

        // Both helper calls take the root view's context and the current action, which may be
        // null; their results are applied to the icon and the text view further down in this
        // method.
        if ((dirtyFlags & 0x5L) != 0) {

                titleJavaLangString = f.x.y.b(getRoot().getContext(), item);

                iconAndroidDrawableDrawable = f.x.y.a(getRoot().getContext(), item);
        }
        // Example: after setSelected(true) alone the flags are 0x2, so 0x2 & 0x5 is 0 and icon and
        // text stay as they are, while 0x2 & 0x6 is nonzero and only the tint is redone.
        if ((dirtyFlags & 0x6L) != 0) {

                if (selected) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }


            // theme attribute used to tint icon and title
            tintAttr = ((selected) ? (R.attr.colorContentTertiary) : (R.attr.colorContentPrimary));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.icon.setImageDrawable(iconAndroidDrawableDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, titleJavaLangString);
        }
        // The same tint attribute goes to the icon and the text view under one condition, so their
        // colours change together.
        if ((dirtyFlags & 0x6L) != 0) {

            f.x.y.a(this.icon, tintAttr);
            f.x.y.a(this.mboundView2, tintAttr);
        }
    }
}
