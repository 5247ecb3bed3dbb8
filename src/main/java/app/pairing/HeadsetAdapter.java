package app.pairing;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.scan.BondRequest;
import app.model.DeviceSession;
import app.ui.binding.HeadsetScanListItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a list of BLE headsets to the selector view
 */
public class HeadsetAdapter extends RecyclerView.Adapter {
    // <editor-fold desc="Members">
    public List<BondRequest> devices = new ArrayList<>();
    public OnHeadsetSelectedListener listener;
    // </editor-fold>


    /**
     * Select click implementation
     */
    public interface OnHeadsetSelectedListener {
        void onHeadsetSelected(BondRequest device);
    }


    // <editor-fold desc="Overrides">

    /**
     * Specifies how many cards total
     * @return The number of devices
     */
    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Initializes binding objects
     * @param parent: Parent view group
     * @param viewType: Type of view
     * @return A view holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Create
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        HeadsetScanListItemBinding binding = HeadsetScanListItemBinding.inflate(inflater, parent, false);
        return new HeadsetViewHolder(binding);
    }

    /**
     * Populates the view holder
     * @param holder: Holder to populate
     * @param position: Position to show
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeadsetViewHolder vh = (HeadsetViewHolder) holder;
        BondRequest device = devices.get(position);
        // Only row 0 is highlighted; clicks do not move the highlight.
        boolean selected = position == 0; //Highlight first by default
        vh.binding.setItem(new DeviceSession(device));
        vh.binding.setSelected(selected);
        vh.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read at click time, so it follows later list changes.
                listener.onHeadsetSelected(devices.get(vh.getAdapterPosition()));
            }
        });
    }
    // </editor-fold>


    // <editor-fold desc="View Holder">
    public static class HeadsetViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so onBindViewHolder can set the item and selection without looking up views.
         */
        public HeadsetScanListItemBinding binding;

        public HeadsetViewHolder(HeadsetScanListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    // </editor-fold>
}
