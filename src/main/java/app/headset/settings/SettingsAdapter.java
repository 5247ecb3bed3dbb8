/*
 * Shows a list of SettingsItem rows followed by one footer row. getItemCount counts the footer.
 * getItemViewType tells the footer apart from item rows, and onCreateViewHolder inflates the
 * matching layout for each. onBindViewHolder fills item rows and flags only the last item row as
 * selected. addItem appends a row and notifies the view, so rows must be added through it, not
 * through items directly, for the last-row flag to stay current.
 */
package app.headset.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.SettingsItemBinding;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and mutable; other classes read it directly, as SettingsFragment does with indexOf,
     * so its order must match the positions the view shows.
     */
    public List<SettingsItem> items = new ArrayList<>();
    /**
     * View type for the footer row; it only has to differ from 0, the type getItemViewType gives
     * every item row.
     */
    public int footerType = 4919;

    @Override
    public int getItemCount() {
        // One more than the item count for the footer, so an empty list still shows the footer
        // alone (count 1).
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        if (footerType == viewType) {
            View itemView = inflater.inflate(R.layout.list_footer_settings, parent, false);
            viewHolder = new FooterViewHolder(itemView);
        } else {
            SettingsItemBinding binding = SettingsItemBinding.inflate(inflater, parent, false);
            viewHolder = new ItemViewHolder(binding);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the items: with 3 items, positions 0 to 2 are rows and
        // position 3 is the footer.
        if (position == items.size()) {
            // footer
            return footerType;
        }
        return 0;
    }

    public void addItem(SettingsItem settingsItem) {
        items.add(settingsItem);
        // The new row takes the position the footer held, and the footer moves to items.size().
        int position = items.size() - 1;
        // The new row is announced, and the row before it is rebound so it is no longer flagged as
        // the last one. The footer shifts down one position along with it.
        notifyItemRangeInserted(position, 1);
        if (position > 0) notifyItemChanged(position - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are not bound, which matters because items.get would be out of range at
        // the footer position.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            SettingsItem item = items.get(position);
            itemHolder.binding.setItem(item);

            // Only the final item row gets true: with 3 items, only position 2 is selected.
            boolean last = position == items.size() - 1;
            itemHolder.binding.setSelected(last);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public SettingsItemBinding binding;

        public ItemViewHolder(SettingsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Starts unselected until onBindViewHolder sets the real value.
            this.binding.setSelected(false);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
