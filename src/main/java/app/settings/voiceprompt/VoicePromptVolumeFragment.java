/*
 * Voice prompt settings screen with a bound volume level and an SCO tone switch, both mirroring
 * the connected headset on creation and on device change. The switch and sendVolume send a new
 * value through the headset controller when it differs from the headset's value, or post a success
 * runnable when it matches. Results only feed analytics, except that a failed volume change resets
 * the bound level to the headset's value.
 */
package app.settings.voiceprompt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.bluetooth.device.ToneRequest;
import app.bluetooth.device.VolumeRequest;
import app.firmware.update.ResultCallback;
import app.headset.settings.TitledFragment;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.binding.VpVolumeBinding;

public class VoicePromptVolumeFragment extends TitledFragment {
	public VpVolumeBinding binding;
	public Headset headset;

	public VoicePromptVolumeFragment() {
	}
	
	@Override
	public int getTitleRes() {
		return R.string.settings_vp_volume;
	}

	@Override
	public String[] getFragmentPermissions() {
		return new String[]{ "My Headset", "Headset Settings", "System Volume" };
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = VpVolumeBinding.inflate(inflater, container, false);
		binding.setVolumeState(this);

		ServiceLocator locator = ServiceLocator.getInstance();
		headset = locator.deviceManager.getConnectedDevice();

		if (headset != null) {
			binding.setVolumeLevel(headset.vpVolume);
            // Set before the listener is attached below, so this initial state sends no request.
            binding.muteSwitch.setChecked(headset.scoToneEnabled);
		}

		// The requested state is the switch's own checked value.
		binding.muteSwitch.setOnCheckedChangeListener((button, value) -> {
			// Uses the field from creation or the last device change, not a fresh lookup as
			// sendVolume does.
			if (headset != null) {
				// Request the SCO tone state shown by the switch
				final boolean enable = value;
				ResultCallback<Boolean> callback = result -> {
					if (result) {
						// Labels the event from the headset's stored flag, not from the requested
						// value.
						Tracker.trackEvent("SCO Tone", "Changed", headset.scoToneEnabled ? "On" : "Off", headset.addresses.get(0));
					}
				};
				if (enable == headset.scoToneEnabled) {
					headset.handler.post(new Headset.NotifyTrueStrictRunnable(callback));
				} else {
					headset.controller.setScoTone(enable, new ToneRequest(headset, enable, callback));
				}
			}
		});

		return binding.getRoot();
	}

	@Override
	public void onDeviceChanged(Headset headset) {
		this.headset = headset;
		binding.setVolumeLevel(this.headset.vpVolume);
		// A changed checked state fires the switch listener, which now sees a value equal to the
		// new headset's flag and only posts a success notice.
		binding.muteSwitch.setChecked(this.headset.scoToneEnabled);
	}

	public static void logTestTone(Headset headset, Boolean enable) {
		if (enable) {
			Tracker.trackEvent("Voice Prompt Volume", "Clicked", "Test Tone", headset.addresses.get(0));
		}
	}

	public void enableSlider() {
		binding.decreaseButton.setEnabled(true);
	}

	// Sends the slider's volume level to the current headset
	public final void sendVolume() {
		ServiceLocator locator = ServiceLocator.getInstance();
		Headset headset = locator.deviceManager.getConnectedDevice();

		if (headset == null) {
			return;
		}

		int volume = binding.volumeLevel;
		ResultCallback<Boolean> callback = success -> {
			if (!success) {
				binding.setVolumeLevel(headset.vpVolume);
			} else {
				Tracker.trackEventWithValue("Voice Prompt Volume", "Slide", "Volume", binding.volumeLevel, headset.addresses.get(0));
			}
		};
		// Example: sliding to 5 when the headset already reports 5 sends nothing and only posts a
		// success notice.
		if (volume == headset.vpVolume) {
			headset.handler.post(new Headset.NotifyTrueLateRunnable(callback));
		} else {
			headset.controller.setVpVolume(volume, new VolumeRequest(headset, volume, callback));
		}
	}
}
