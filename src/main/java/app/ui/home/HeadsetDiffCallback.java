/*
 * Compares two saved-headset lists for DiffUtil and accounts for the adapter's extra trailing
 * page, so each size reports one more than its list. A position equal to a list's size means that
 * trailing page. Two such positions always match, and one of them against a real headset never
 * does. Real headsets match by address.
 */
package app.ui.home;

import app.model.DeviceSession;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class HeadsetDiffCallback extends DiffUtil.Callback {

    public List<DeviceSession> oldList;
    public List<DeviceSession> newList;

    public HeadsetDiffCallback(
            List<DeviceSession> oldList,
            List<DeviceSession> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // Example: an old list of 2 headsets reports 3, and position 2 is the trailing page.
        return oldList.size() + 1;
    }

    @Override
    public int getNewListSize() {
        return newList.size() + 1;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if (oldItemPosition == oldList.size() && newItemPosition == newList.size()) {
            return true;
        } else if (oldItemPosition == oldList.size() || newItemPosition == newList.size()) {
            return false;
        }
        return oldList.get(oldItemPosition).address.equals(newList.get(newItemPosition).address);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents count as identical whenever identity matches, so a headset that keeps its
        // address but changes other fields produces no change notification.
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
