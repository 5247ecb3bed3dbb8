/*
 * Lists headset button actions in a RecyclerView with one marked as selected. onBindViewHolder
 * binds each action together with whether it equals selectedFeature. A click reads the action at
 * the holder's current position, moves the selection with setSelectedFeature, and then notifies
 * the listener. setSelectedFeature refreshes only the old and new rows instead of the whole list.
 */
package app.settings.features;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.device.Headset;
import app.ui.binding.CustomActionItemBinding;

import java.util.ArrayList;
import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter {
    public List<Headset.ButtonAction> features = new ArrayList<>();
    public FeatureSelectListener listener;
    public Headset.ButtonAction selectedFeature;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CustomActionItemBinding itemBinding = CustomActionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FeatureViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        FeatureViewHolder featureHolder = (FeatureViewHolder)holder;
        Headset.ButtonAction feature = features.get(position);
        featureHolder.binding.setAction(feature);
        featureHolder.binding.setSelected(features.get(position) == selectedFeature);
        featureHolder.itemView.setOnClickListener(view -> {
            // Uses getAdapterPosition at click time rather than the bound position, so a row that
            // moved since binding reports its current action.
            Headset.ButtonAction selectedFeature = features.get(featureHolder.getAdapterPosition());
            setSelectedFeature(selectedFeature);
            if (listener != null) {
                listener.onSelected(selectedFeature);
            }
        });
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    public class FeatureViewHolder extends RecyclerView.ViewHolder {
        public CustomActionItemBinding binding;

        public FeatureViewHolder(CustomActionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface FeatureSelectListener {
        void onSelected(Headset.ButtonAction feature);
    }

    public void setSelectedFeature(Headset.ButtonAction newFeature) {
        int oldPosition = -1;
        // The old row is refreshed only when the selection actually changes. Example: features
        // [None, Timer] with None selected and Timer chosen, so rows 0 and 1 are notified;
        // choosing None again notifies only row 0.
        if (selectedFeature != null && (selectedFeature != newFeature)) {
            oldPosition = features.indexOf(selectedFeature);
        }

        selectedFeature = newFeature;

        int newPosition = -1;
        // An action not in the list still becomes selectedFeature, but no row is refreshed to show
        // it.
        if (features.contains(newFeature)) {
            newPosition = features.indexOf(newFeature);
        }

        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }

        if (newPosition >= 0) {
            notifyItemChanged(newPosition);
        }
    }
}
