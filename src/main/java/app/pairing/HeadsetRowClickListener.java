/*
 * Click handler for one adapter row that looks up the bond request at the holder's current adapter
 * position when clicked and passes it to the adapter's listener, if one is set.
 */
package app.pairing;

import android.view.View;

import app.bluetooth.scan.BondRequest;

public class HeadsetRowClickListener implements View.OnClickListener {
	public final HeadsetListAdapter adapter;
	public final HeadsetListAdapter.HeadsetViewHolder holder;

	public HeadsetRowClickListener(HeadsetListAdapter adapter, HeadsetListAdapter.HeadsetViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		BondRequest device = adapter.items.get(holder.getAdapterPosition());
		if (adapter.listener != null) {
			adapter.listener.onHeadsetSelected(device);
		}
	}
}
