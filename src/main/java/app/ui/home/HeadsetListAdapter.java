/*
 * Feeds the horizontal headset pager with one page per DeviceSession in items, bound through
 * HeadsetPagerBinding, plus one trailing page for adding a headset. getItemCount adds one to
 * items, and getItemViewType picks the add type only at the last position, so the add page follows
 * the headsets even when items is empty. Clicks on the add page go to the OnAddClickListener given
 * at construction. HomeFragment replaces items wholesale and then dispatches DiffUtil updates to
 * this adapter.
 */
package app.ui.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HeadsetPagerBinding;
import app.ui.binding.ViewPagerConnectFragmentBinding;
import app.model.DeviceSession;

import java.util.ArrayList;
import java.util.List;

public class HeadsetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * HomeFragment swaps this reference rather than mutating it, so it points at the list the
     * repository delivered.
     */
    public List<DeviceSession> items = new ArrayList<>();
    
    public OnAddClickListener listener;

    /**
     * Type codes compared in onCreateViewHolder; any type other than VIEW_TYPE_ADD inflates a
     * headset page.
     */
    static final int VIEW_TYPE_HEADSET = 0;
    static final int VIEW_TYPE_ADD = 256;
    
    public class HeadsetViewHolder extends RecyclerView.ViewHolder {
        public HeadsetPagerBinding binding;

        public HeadsetViewHolder(HeadsetPagerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        public ViewPagerConnectFragmentBinding binding;

        public AddViewHolder(ViewPagerConnectFragmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public HeadsetListAdapter(OnAddClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getItemViewType(int position) {
        // The last page is the "add new" page.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_ADD;
        }
        return VIEW_TYPE_HEADSET;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ADD) {
            ViewPagerConnectFragmentBinding binding =
                    ViewPagerConnectFragmentBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false);
            return new AddViewHolder(binding);
        } else {
            HeadsetPagerBinding binding =
                    HeadsetPagerBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false);
            return new HeadsetViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)     {
        // The holder class chosen in onCreateViewHolder decides how it is bound. Headset positions
        // index items directly because the add page is always last. With 3 items, positions 0 to 2
        // are headsets and 3 is the add page.
        if (holder instanceof AddViewHolder) {
            AddViewHolder addHolder = (AddViewHolder) holder;
            // The listener is captured at bind time, so changing the listener field later reaches
            // only holders bound afterwards.
            OnAddClickListener addListener = listener;
            addHolder.binding.getRoot().setOnClickListener(view -> {
                addListener.onAdd();
            });
        } else {
            HeadsetViewHolder headsetHolder = (HeadsetViewHolder) holder;
            DeviceSession session = items.get(position);
            headsetHolder.binding.setItem(session);
        }
    }
    
    @Override
    public int getItemCount() {
        // Never zero: an empty list still yields the add page.
        return items.size() + 1;
    }

    public interface OnAddClickListener {
        void onAdd();
    }
}
