/*
 * Shows device sessions in a RecyclerView, followed by one blank spacer row after the last item.
 * The adapter keeps one selected session. Tapping a row stores that session, rebinds every row so
 * each binding sees the new selection, and then tells the optional selection listener.
 */
package app.ui.headset;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.HeadsetItemBinding;
import app.model.DeviceSession;

import java.util.ArrayList;
import java.util.List;

public class HeadsetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type of the trailing spacer row; ordinary rows use type 0.
     */
    public static final int DUMMY_VIEW = 0x1337;
    public interface OnItemSelectedListener {
        void onItemSelected(DeviceSession item);
    }

    /**
     * Stores and recycles views as they are scrolled off screen
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public HeadsetItemBinding binding;

        public ItemViewHolder(HeadsetItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public List<DeviceSession> items = new ArrayList<>();

    public DeviceSession selectedItem;

    public OnItemSelectedListener selectionListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The spacer is a plain View as wide as the parent and as tall as the margin_72 dimension.
        if (viewType == DUMMY_VIEW) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)parent.getContext().getResources().getDimension(R.dimen.margin_72)));
            return new FooterViewHolder(view);
        } else {
            HeadsetItemBinding binding = HeadsetItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The selection is set again in onBindViewHolder, so recycled holders pick up later
            // changes.
            binding.setSecond(this.selectedItem);
            return new ItemViewHolder(binding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // final 1 position empty view for correct alignment
        if (position == items.size()) {
            return DUMMY_VIEW;
        } else return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The position equal to items.size() is the spacer, which has nothing to bind.
        if (position != items.size()) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            DeviceSession item = items.get(position);
            itemHolder.binding.setFirst(item);
            itemHolder.binding.setSecond(this.selectedItem);
            holder.itemView.setOnClickListener(v -> {
                // Reads the holder's position when the tap happens, so the tap maps to the item
                // the row currently shows.
                HeadsetAdapter.this.selectedItem = items.get(holder.getAdapterPosition());
                // notify the adapter's observers that the data changed
                HeadsetAdapter.this.notifyDataSetChanged();
                if (HeadsetAdapter.this.selectionListener != null) {
                    HeadsetAdapter.this.selectionListener.onItemSelected(HeadsetAdapter.this.selectedItem);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the spacer: three sessions give a count of 4, with position
        // 3 as the spacer.
        return this.items.size()+1;
    }

}
