/*
 * Settings screen for the headset's HD voice flag, shown as a two-option radio group. The group
 * mirrors the connected headset's value on creation and on device change. A selection sends the
 * new value, or posts an immediate success when it already matches; a failure reverts the radio
 * and shows a toast, and a success logs an analytics event.
 */
package app.settings.hdvoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.bluetooth.device.HdVoiceRequest;
import app.firmware.update.ResultCallback;
import app.headset.settings.TitledFragment;
import app.headset.ui.widget.RadioGroupController;
import app.headset.ui.widget.RadioItemView;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.binding.WidebandBinding;

public class HdVoiceFragment extends TitledFragment implements RadioGroupController.ValueListener {
	public WidebandBinding binding;
	public RadioGroupController<Boolean> toggle;
	public Headset headset;

	public HdVoiceFragment() {
	}
	
	@Override
	public int getTitleRes() {
		return R.string.settings_hd_voice;
	}

	@Override
	public String[] getFragmentPermissions() {
		return new String[] { "My Headset", "Headset Settings", "HD Voice" };
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = WidebandBinding.inflate(inflater, container, false);

		toggle = new RadioGroupController<>(new RadioItemView[] {
				binding.rightRadio,
				binding.leftRadio});
		toggle.listener = this;
		binding.executePendingBindings();

		ServiceLocator locator = ServiceLocator.getInstance();
		headset = locator.deviceManager.getConnectedDevice();

		if (headset != null) {
			toggle.selectValue(headset.wideband);
		}

		return binding.getRoot();
	}

	@Override
	public void onDeviceChanged(Headset headset) {
		this.headset = headset;
		toggle.selectValue(this.headset.wideband);
	}

	@Override
	public void onValueSelected(Object value) {
		Boolean enabled = (Boolean) value;

		// Stops when the fragment is not attached, so no request is sent without a context for the
		// toast.
		if (getContext() == null) {
			return;
		}

		ServiceLocator locator = ServiceLocator.getInstance();
		// Looked up again rather than taken from the field, so the request goes to whatever
		// headset is connected now.
		Headset headset = locator.deviceManager.getConnectedDevice();

		if (headset == null) {
			return;
		}

		// Captured before sending so a failed request can restore the radio to this value.
		final boolean previousValue = headset.wideband;
		final boolean newValue = enabled;

		ResultCallback<Boolean> resultHandler = result -> {
			if (!result) {
				toggle.selectValue(previousValue);
				DialogHelper.showToast(getContext(), R.string.wideband_error);
			} else {
				// The headset captured for the request supplies its analytics id.
				Tracker.trackEvent("HD Voice", "Changed", enabled ? "On" : "Off", headset.addresses.get(0));
			}
		};

		// Example: selecting true while wideband is already true skips the headset call and only
		// posts a success notice on the headset's handler, which still logs the event.
		if (newValue == headset.wideband) {
			headset.handler.post(new Headset.NotifySuccessRunnable(resultHandler));
		} else {
			headset.controller.setWideband(newValue, new HdVoiceRequest(headset, newValue, resultHandler));
		}
	}
}
