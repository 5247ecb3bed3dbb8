/*
 * DiffUtil callback that compares two bond-request lists by address only: both the identity and
 * the content check return true exactly when the addresses are equal, so a device whose other
 * fields change is not reported as changed.
 */
package app.pairing;

import androidx.recyclerview.widget.DiffUtil;

import app.bluetooth.scan.BondRequest;

import java.util.List;

public class ListDiffCallback extends DiffUtil.Callback {
	public List<BondRequest> oldList;
	public List<BondRequest> newList;

	public ListDiffCallback(List<BondRequest> oldList,
							List<BondRequest> newList) {
		this.oldList = oldList;
		this.newList = newList;
	}

	@Override
	public int getOldListSize() {
		return oldList.size();
	}

	@Override
	public int getNewListSize() {
		return newList.size();
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		return areContentsTheSame(oldItemPosition, newItemPosition);
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		BondRequest oldItem = oldList.get(oldItemPosition);
		BondRequest newItem = newList.get(newItemPosition);

		// Expects both items and their addresses to be non-null.
		return oldItem.address.equals(newItem.address);
	}
}
