/*
 * RecyclerView adapter that shows the public items list of bond requests, one data-bound row per
 * entry, and routes row taps through a per-bind click listener to the optional selection listener.
 * Callers replace items directly, and nothing here calls a notify method.
 */
package app.pairing;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.scan.BondRequest;
import app.ui.binding.ListItemPairingDeviceBinding;

import java.util.ArrayList;
import java.util.List;

public class HeadsetListAdapter extends RecyclerView.Adapter {
	public List<BondRequest> items = new ArrayList<>();

	public interface OnHeadsetSelectedListener {

		void onHeadsetSelected(BondRequest device);

	}

	/**
	 * May stay null, in which case row clicks are ignored.
	 */
	public OnHeadsetSelectedListener listener;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ListItemPairingDeviceBinding binding = ListItemPairingDeviceBinding.inflate(
				LayoutInflater.from(parent.getContext()),
				parent,
				false);

		return new HeadsetViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		HeadsetViewHolder h = (HeadsetViewHolder) holder;
		BondRequest device = items.get(position);
		((HeadsetViewHolder) holder).binding.setDevice(device);

		// A fresh listener is attached on each bind and reads the holder's position at click time,
		// so a recycled row reports its current item.
		h.itemView.setOnClickListener(new HeadsetRowClickListener(this, h));
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	public class HeadsetViewHolder extends RecyclerView.ViewHolder {
		public ListItemPairingDeviceBinding binding;

		public HeadsetViewHolder(ListItemPairingDeviceBinding binding) {
			super(binding.getRoot());

			this.binding = binding;
		}
	}
}
