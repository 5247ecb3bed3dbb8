/*
 * Binds a connected-device list row: the device name, an icon chosen by connection state, and a
 * selection indicator whose visibility follows the selected flag. setDevice sets bit 0x1 and
 * setSelected sets bit 0x2; invalidateAll sets 0x4, which both update masks include, so a full
 * refresh redraws everything. executeBindings reads both variables once and derives the drawable,
 * text and visibility from the bits that changed. Only then does it apply them to the views.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.bluetooth.device.Headset.ConnectedDevice;
import com.jalbebex.backbeatcompanion.R;

public class ListItemDeviceBinding extends ConnectedDeviceItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final FrameLayout frameLayout;
    public final TextView textView;
    public final View selectedIndicator;
    // variables

    @Override
    public void setDevice(ConnectedDevice Device) {
        this.device = Device;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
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
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public ListItemDeviceBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots are mapped: the frame in 0, the name text in 1, the icon in 2 (handed to the
        // parent) and the indicator in 3. sViewsWithIds is null because every view here carries a
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        );
        this.icon.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        this.selectedIndicator = (View) bindings[3];
        this.selectedIndicator.setTag(null);
        // Once each bound view's reference is taken, its layout tag is cleared. The root is then
        // tagged with this binding so the library can find the binding from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConnectedDevice device = this.device;
        boolean selected = this.selected;
        String deviceName = null;
        int selectedVIEWGONEVIEWVISIBLE = 0x0;
        Drawable iconContextGetDrawableIconIsConnectedIconBluetoothSmallRDrawableIconDelete = null;
        // A null device counts as not connected and has a null name, so the row gets the delete
        // icon and the text adapter receives null.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean isConnected = false;

            if (device != null) {
                isConnected = device.connected;
                deviceName = device.name;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (isConnected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // getDrawableFromResource loads the drawable through the icon view's context; for
            // example, a device with connected true yields ic_bluetooth_small.
            iconContextGetDrawableIconIsConnectedIconBluetoothSmallRDrawableIconDelete = getDrawableFromResource(icon,
                    ((isConnected) ? (R.drawable.ic_bluetooth_small) : (R.drawable.ic_delete)));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                if (selected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            selectedVIEWGONEVIEWVISIBLE = ((selected) ? (View.GONE) : (View.VISIBLE));
        }
        // The icon and the name share the device bit, so a device change always rewrites both,
        // even if only one of them differs.
        if ((dirtyFlags & 0x5L) != 0) {

            this.icon.setImageDrawable(iconContextGetDrawableIconIsConnectedIconBluetoothSmallRDrawableIconDelete);
            TextViewBindingAdapter.setText(this.textView, deviceName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.selectedIndicator.setVisibility(selectedVIEWGONEVIEWVISIBLE);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
