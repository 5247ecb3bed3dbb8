/*
 * Lists the languages a headset offers as rows, shows a checkmark on the current one and, on a
 * tap, selects the tapped language and schedules the update screen on the owning fragment after a
 * short delay. The fragment fills items and sets selected; select then redraws only the rows whose
 * checkmark changes. The click path casts the listener to LanguageFragment to reach its handler
 * and openUpdatePrepare, so the listener is expected to be that fragment.
 */
package app.settings.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.device.Headset;
import app.ui.binding.ListItemLanguageBinding;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {

	/**
	 * Rows in display order; the fragment replaces the whole list and must then notify the
	 * adapter.
	 */
	public List<Headset.Language> items = new ArrayList<>();
	/**
	 * Language that gets the checkmark; rows are compared to it with ==, and null leaves every
	 * checkmark hidden.
	 */
	public Headset.Language selected;
	public LanguageSelectListener listener;

	public class LanguageViewHolder extends RecyclerView.ViewHolder {

		public ListItemLanguageBinding binding;

		public LanguageViewHolder(ListItemLanguageBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		ListItemLanguageBinding binding = ListItemLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new LanguageViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

		LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
		Headset.Language language = items.get(position);
		viewHolder.binding.setLanguage(language);

		// A row is checked only when its language is the very same object as selected.
		boolean isSelected = items.get(position) == selected;
		viewHolder.binding.checkmark.setVisibility(isSelected ? View.VISIBLE : View.GONE);

		// The position is read at click time rather than taken from the bind, so the tapped row
		// still maps to the right language after rows move.
		viewHolder.itemView.setOnClickListener((view) -> {
			final Headset.Language language1 = items.get(viewHolder.getAdapterPosition());
			select(language1);
			if (listener != null) {
				LanguageFragment fragment = (LanguageFragment) listener;
				// drop a pending navigation before scheduling a new one
				fragment.handler.removeCallbacksAndMessages(null);
				// Context is captured now so the delayed task has one; the task rechecks isAdded
				// and isDetached because the fragment can be removed during the 300 ms wait.
				Context context = fragment.getContext();
				if (context != null && fragment.isAdded() && !fragment.isDetached()) {
					fragment.handler.postDelayed(() -> {
						if (fragment.isAdded() && !fragment.isDetached()) {
							fragment.openUpdatePrepare(context, language1);
						}
					}, 300L);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Has no methods; the adapter only tests the listener for null and casts it.
	 */
	public interface LanguageSelectListener {
	}

	/**
	 * Redraws the row that lost the checkmark and the row that gained it. oldIndex stays -1 when
	 * nothing was selected or the same language is chosen again, so only one row redraws; a
	 * language not in items gives -1 and is skipped. Example: selected at row 2, selecting row 5
	 * notifies rows 2 and 5.
	 */
	public void select(Headset.Language language) {
		int oldIndex = -1;
		if (selected != null && selected != language) {
			oldIndex = items.indexOf(selected);
		}
		selected = language;
		int newIndex = items.indexOf(selected);
		if (oldIndex >= 0) {
			notifyItemChanged(oldIndex);
		}
		if (newIndex >= 0) {
			notifyItemChanged(newIndex);
		}
	}

}
