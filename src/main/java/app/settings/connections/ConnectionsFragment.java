/*
 * Shows the devices reported by the connected headset in two lists: connected entries go in one
 * adapter and the rest in another. The fragment also holds the state that the delete and pair-mode
 * confirmation classes act on. onCreateView creates both adapters and posts refreshLists, which
 * asks the headset controller for its device list and splits it by each entry's connected flag.
 * onDeviceChanged stores the headset that DeleteConfirmation and PairModeConfirmation read, and
 * sets the footer flag that refreshLists checks.
 */
package app.settings.connections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.bluetooth.device.Headset.ConnectedDevice;
import app.bluetooth.device.ListResultCallback;
import app.firmware.update.ResultCallback;
import app.headset.settings.TitledFragment;
import app.ui.binding.ConnectedDevicesBinding;
import app.ui.binding.FragmentConnectionsBinding;

import f.x.y;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*******************************************************************************************************************
 * ConnectionsFragment
 ******************************************************************************************************************/

public class ConnectionsFragment extends TitledFragment implements DeviceListAdapter.DeviceListener {
    /**
     * Set only by onDeviceChanged and read by the confirmation dialogs, while refreshLists queries
     * the device manager on its own.
     */
    public Headset headset;
    public ConnectedDevicesBinding binding;
    public DeviceListAdapter inactiveAdapter;
    /**
     * Only inactiveAdapter is given this fragment as listener, so delete clicks act only on
     * disconnected rows.
     */
    public DeviceListAdapter activeAdapter;

    @Override
    public String[] getFragmentPermissions() { return new String[] {"My Headset", "Headset Settings", "Connections"}; }

    public final void refreshLists() {
        // The three calls made before the request are mirrored in the callback by the opposite y
        // methods on the same containers, and the third container is touched only when the footer
        // flag is set.
        if (binding.mFooterVisible) y.b(binding.thirdContainer, 200);
        y.a((View) binding.frameContainer, 200);
        y.b(binding.firstContainer, 200);
        final Headset headset = app.support.ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset != null) {
            // Runs with whatever list the controller returns; with null the adapters keep their
            // old items, but the closing calls below still run.
            final ResultCallback<List<ConnectedDevice>> callback = (devices) -> {
                if (devices != null) {
                    // Copies the full list and moves every connected entry out during iteration,
                    // using the iterator's remove so the loop stays valid; for A (connected), B
                    // and C the active list becomes [A] and the inactive list [B, C].
                    final List<ConnectedDevice> devicesInactive = new ArrayList<>(devices);
                    final List<ConnectedDevice> devicesActive = new ArrayList<>();
                    for (final Iterator<ConnectedDevice> iterator = devicesInactive.iterator(); iterator.hasNext();) {
                        final ConnectedDevice connectedDevice = iterator.next();
                        if (connectedDevice.connected) {
                            devicesActive.add(connectedDevice);
                            iterator.remove();
                        }
                    }
                    activeAdapter.items = devicesActive;
                    activeAdapter.populate();
                    inactiveAdapter.items = devicesInactive;
                    inactiveAdapter.populate();
                    // The header is shown only when at least one disconnected device exists.
                    binding.setHeaderVisible(devicesInactive.size() > 0);
                }
                if (binding.mFooterVisible) y.a((View) binding.thirdContainer, 200);
                y.b(binding.frameContainer, 200);
                y.a((View) binding.firstContainer, 200);
            };
            headset.controller.readConnectedDevices((ResultCallback) new ListResultCallback(headset, (ResultCallback) callback));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConnectedDevicesBinding.inflate(inflater, container, false);
        binding.setViewModel(this);
        inactiveAdapter = new DeviceListAdapter(getContext(), new ArrayList<>(), binding.fourthContainer);
        inactiveAdapter.listener = this;
        activeAdapter = new DeviceListAdapter(getContext(), new ArrayList<>(), binding.secondContainer);
        // Posting delays the first refresh until after the view is returned, by which point both
        // adapters exist.
        binding.getRoot().post(this::refreshLists);
        return binding.getRoot();
    }

    /**
     * Events
     */

    @Override public void onDeviceChanged(final Headset headset) {
        // Stores the headset, then sets the footer flag read by refreshLists, true only for a
        // supported model that also supports pair mode.
        this.headset = headset;
        ((FragmentConnectionsBinding) binding).mFooterVisible = headset.model.isSupported() && headset.pairModeSupported;
    }

    /**
     * TitledFragment
     */

    @Override public int getTitleRes() { return R.string.settings_connections; }
}
