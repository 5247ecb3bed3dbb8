/*
 * Shows the headset's language choices in a list and opens the update preparation screen for the
 * one tapped. onCreateView builds the binding, adapter and handler and links the adapter back to
 * this fragment; onDeviceChanged refills the list from LanguageSupport for the headset model and
 * marks its current language. The handler is shared with the adapter, which clears it and posts
 * the delayed navigation to it on each tap.
 */
package app.settings.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.language.UpdatePrepareActivity;

import app.bluetooth.device.Headset;
import app.headset.settings.TitledFragment;
import app.ui.binding.LanguageUpdateBinding;

public class LanguageFragment extends TitledFragment implements LanguageAdapter.LanguageSelectListener {

	public LanguageUpdateBinding binding;
	public LanguageAdapter adapter;
	/**
	 * Created in onCreateView; the adapter queues its delayed openUpdatePrepare call here.
	 */
	public Handler handler;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = LanguageUpdateBinding.inflate(inflater, container, false);
		adapter = new LanguageAdapter();
		adapter.listener = this;
		handler = new Handler();

		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.recyclerView.setAdapter(adapter);
		return binding.getRoot();
	}

	/**
	 * Called by the adapter's delayed task with the context captured at click time and the tapped
	 * language.
	 */
	public void openUpdatePrepare(Context context, Headset.Language language) {
		Intent intent = UpdatePrepareActivity.createIntent(context, language);
		startActivity(intent);
	}

	@Override
	public int getTitleRes() {
		return R.string.settings_language;
	}

	@Override
	public void onDeviceChanged(Headset headset) {
		// The new list is installed and redrawn before select runs, so select finds the headset's
		// language in it and checks that row.
		adapter.items = LanguageSupport.supportedLanguages(headset.model);
		adapter.notifyDataSetChanged();
		adapter.select(headset.language);
	}

	@Override
	public String[] getFragmentPermissions() {
		return new String[]{"My Headset", "Headset Settings", "Headset Language"};
	}
}
