/*
 * List inflater for headset devices that opens a delete confirmation dialog when a disconnected
 * row's delete button is pressed.
 */
package app.settings.connections;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset.ConnectedDevice;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.ui.adapter.ListItemInflater;

import java.util.List;

public class DeviceListAdapter extends ListItemInflater<ConnectedDevice> {
    /**
     * Null by default and set only for the inactive list, so clicks on an adapter without it do
     * nothing.
     */
    public DeviceListener listener;

    public DeviceListAdapter(Context context, List<ConnectedDevice> items, LinearLayout parent) {
        super(context, items, parent);
    }

    @SuppressWarnings("unused")
    public void onDeleteClick(final ConnectedDevice connectedDevice, View button) {
        // The currently active device cannot be removed
        if (!connectedDevice.connected) {
            // Copied to a local before the null test so the check and the use see the same value.
            final DeviceListener listener = this.listener;
            if (listener != null) {
                // The listener must be a ConnectionsFragment; both the dialog's context and the
                // DeleteConfirmation come from it.
                final ConnectionsFragment fragment = (ConnectionsFragment) listener;
                DialogHelper.showDialog(fragment.getContext(), R.string.connections_delete_title, R.string.connections_delete_text,
                        R.string.connections_delete, R.string.cancel, ColorUtils.getThemeColor(fragment.getContext(), R.attr.colorAccent),
                        new DeleteConfirmation(fragment, connectedDevice));
            }
        }
    }

    /**
     * Has no methods; it only marks the object that the click handler casts to
     * ConnectionsFragment.
     */
    public interface DeviceListener {}
}
