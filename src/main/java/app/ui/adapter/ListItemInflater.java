/*
 * Fills a container view with one inflated row per list item, after removing whatever children it
 * held. The constructor stores the context, list and container and populates at once. populate can
 * be called again to rebuild the rows. Each row is bound to its device, marked selected only when
 * it is the last entry, and tapping it goes to the device list's delete handler.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.bluetooth.device.Headset.ConnectedDevice;
import app.ui.binding.ConnectedDeviceItemBinding;
import app.settings.connections.DeviceListAdapter;

import java.util.List;

public abstract class ListItemInflater<T> {
    public Context context;
    public List<T> items;
    public ViewGroup container;

    public ListItemInflater(Context context, List<T> items, ViewGroup container) {
        this.context = context;
        this.items = items;
        this.container = container;
        populate();
    }

    /**
     * A null container makes this do nothing. An empty list leaves the container cleared.
     */
    public final void populate() {
        if (container == null) return;
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (items.size() == 0) return;
        for (int idx=0; idx<items.size(); idx++) {
            T item = items.get(idx);
            // each row is bound as a connected device item of the device list
            DeviceListAdapter adapter = (DeviceListAdapter) this;
            ConnectedDevice device = (ConnectedDevice) item;
            LayoutInflater inflater = LayoutInflater.from(adapter.context);
            ViewGroup parent = adapter.container;
            boolean isLast = true;
            ConnectedDeviceItemBinding binding = ConnectedDeviceItemBinding.inflate(inflater, parent, true);
            binding.setDevice(device);
            // Example: with three items, rows 0 and 1 get false and row 2 gets true, because only
            // the last index equals size - 1.
            if (adapter.getItems().indexOf(device) != adapter.getItems().size() - 1) {
                isLast = false;
            }
            binding.setSelected(isLast);
            binding.getRoot().setOnClickListener(view -> adapter.onDeleteClick(device, view));
        }
    }

    public List<T> getItems() {
        return items;
    }

}
