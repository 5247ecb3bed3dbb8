/*
 * Binds one item of a role switch list: two icons and two text labels show which of the call and
 * custom roles sits on each headset side, and a button asks the role fragment to switch roles.
 * Each setter stores its value, sets its own dirty bit and requests a rebind. executeBindings then
 * copies the pending bits, clears them under the lock and updates only the views whose inputs
 * changed. Clicks on the button go through a CallbackClickListener that calls back into
 * onItemClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset.ButtonSide;
import app.ui.click.CallbackClickListener;
import app.ui.settings.roleswitch.RoleSwitchFragment;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalbebex.backbeatcompanion.R;

public class CallRoleItemBinding extends RoleSwitchBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id rather than by binding tag: role_left, role_right and info fill
     * slots 6, 7 and 8 of the nine-slot array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.role_left, 6);
        sViewsWithIds.put(R.id.role_right, 7);
        sViewsWithIds.put(R.id.info, 8);
    }
    // views
    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView rightIcon;
    public final android.widget.TextView leftLabel;
    public final android.widget.TextView rightLabel;
    public final android.widget.LinearLayout rootLayout;
    // listeners
    public final android.view.View.OnClickListener callback;

    public CallRoleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CallRoleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the button, slot 8 the info text, and slots 6 and 7 the left and right role
        // layouts; all of them go to the base class.
        super(bindingComponent, root, 0
                , (com.jalbebex.backbeatcompanion.ui.common.PltButton) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                );
        this.button.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftIcon = (android.widget.ImageView) bindings[1];
        this.leftIcon.setTag(null);
        this.rightIcon = (android.widget.ImageView) bindings[2];
        this.rightIcon.setTag(null);
        this.leftLabel = (android.widget.TextView) bindings[3];
        this.leftLabel.setTag(null);
        this.rightLabel = (android.widget.TextView) bindings[4];
        this.rightLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.callback = new CallbackClickListener(this, 1);
        // The callback must exist before this call because the full rebind it schedules attaches
        // it to the button; the listener id 1 passed above reaches onItemClick as index.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 sits above the four variable bits (role 0x1, item 0x2, inactive icon 0x4,
                // active icon 0x8) and stands for everything. It matches every mask in
                // executeBindings, so the first pass sets the labels, both icons and the click
                // listener.
                mDirtyFlags = 0x10L;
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
    public void setRole(RoleSwitchFragment Role) {
        this.mRole = Role;
        synchronized(this) {
            // Role has no view of its own: no mask in executeBindings includes 0x1, and
            // onItemClick reads mRole only at click time, so this bit by itself changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setInactiveIcon(android.graphics.drawable.Drawable InactiveIcon) {
        this.mInactiveIcon = InactiveIcon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setItem(ButtonSide Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setActiveIcon(android.graphics.drawable.Drawable ActiveIcon) {
        this.mActiveIcon = ActiveIcon;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during the rest
        // of this method marks its bits for the next pass and they are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        int itemLabelCall = 0;
        String colorStringSwitch = null;
        java.lang.String colorStringOneSwitch = null;
        ButtonSide item = this.mItem;
        // inactiveIcon
        android.graphics.drawable.Drawable inactiveIcon = this.mInactiveIcon;
        // activeIcon
        android.graphics.drawable.Drawable activeIcon = this.mActiveIcon;

        // Mask 0x12 means the item changed or a full rebind is pending. For example, item Right
        // gives itemLabelCall 1, so the left label shows role_custom and the right label
        // role_call. Any other item, including null, gives the reverse.
        if ((dirtyFlags & 0x12L) != 0) {
                // read item == ButtonSide.Right
                itemLabelCall = ((item) == (ButtonSide.Right)) ? (1) : (0);
            if ((dirtyFlags & 0x12L) != 0) {
                if(itemLabelCall != 0) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read item == ButtonSide.Right ? @string/role_custom : @string/role_call
                colorStringOneSwitch = ((itemLabelCall != 0) ? (leftLabel.getResources().getString(R.string.role_custom)) : (leftLabel.getResources().getString(R.string.role_call)));
                // read item == ButtonSide.Right ? @string/role_call : @string/role_custom
                colorStringSwitch = ((itemLabelCall != 0) ? (rightLabel.getResources().getString(R.string.role_call)) : (rightLabel.getResources().getString(R.string.role_custom)));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.button.setOnClickListener(callback);
        }
        // The left icon shows the active drawable and the right icon the inactive one; a null
        // drawable clears the image.
        if ((dirtyFlags & 0x18L) != 0) {
            this.leftIcon.setImageDrawable(activeIcon);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.rightIcon.setImageDrawable(inactiveIcon);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.leftLabel, colorStringOneSwitch);
            TextViewBindingAdapter.setText(this.rightLabel, colorStringSwitch);
        }
    }
    // callback impls
    public final void onItemClick(int index, android.view.View callbackArg_0) {
        // role
        RoleSwitchFragment role = this.mRole;
        // role != null
        boolean rolejavaLangObjectNull = false;
        // With no role set yet, a click does nothing; otherwise the role fragment's
        // requestRoleSwitch runs. The index argument is not checked.
        rolejavaLangObjectNull = ((role) != (null));
        if (rolejavaLangObjectNull) {


            role.requestRoleSwitch();
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
