/*
 * Prepares a firmware update for the connected headset and starts the update activity.
 * onCreateView binds this fragment as the view model with both buttons disabled; onDeviceChanged
 * then fills the binding from the device, the matching firmware configs and the release notes, and
 * an audio-mode observer decides which buttons become enabled. The binding's downloading flag
 * holds the battery check and its checking flag whether a newer version exists; both gate the
 * secondary button, and checking also decides back handling. startFirmwareUpdate launches the
 * update activity, and a RESULT_OK return marks the screen cancelable.
 */
package app.ui.settings.update;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.update.FirmwareUpdateActivity;

import app.bluetooth.device.Headset;
import app.converters.FirmwareDaoImpl;
import app.converters.ReleaseNotesDaoImpl;
import app.headset.settings.TitledFragment;
import app.model.DeviceConfig;
import app.model.DeviceRecord;
import app.support.ServiceLocator;
import app.ui.binding.UpdatePrepareBinding2;

import f.x.y;

import java.util.List;
import java.util.Set;

public class FirmwareUpdateFragment extends TitledFragment {

    public UpdatePrepareBinding2 binding;
    public Handler handler;

    public Headset.Language language;

    @Override public int getTitleRes() { return R.string.settings_update; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UpdatePrepareBinding2.inflate(inflater, container, false);
        binding.setViewModel(this);
        binding.setContentTopMargin(y.b(getContext(), 30));
        binding.setCancelable(true);
        // Both buttons stay disabled until the audio-mode callback in onDeviceChanged runs;
        // onConnectionChanged disables them again.
        binding.secondaryButton.setEnabled(false);
        binding.primaryButton.setEnabled(false);
        handler = new Handler();
        return binding.getRoot();
    }

    @Override
    public void onDeviceChanged(Headset device) {
        if (device.model == Headset.DeviceModel.BbPro5100) {
            Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            for (String deviceAddress : device.addresses) {
                for (BluetoothDevice pairedDevice : pairedDevices) {
                    if (pairedDevice.getAddress().equals(deviceAddress)) {
                        break;
                    }
                }
            }
        }
        // Status first shows the device name and is replaced by the new firmware version when any
        // config is found.
        binding.setStatus(device.name);
        binding.setRebooting(device.isRebooting());
        int batteryLevel = device.batteryLevel;
        // The downloading flag stores whether the battery is at least 50: 50 gives true, 49 gives
        // false.
        binding.setDownloading(batteryLevel >= 50);
        binding.setTitle(device.name);
        // The callback reads mDownloading and mChecking at the moment it runs, so its button
        // states depend on whether those flags are set by then.
        device.observeAudioMode(mode -> {
            // Enabled with enough battery and an update available, out of mono mode.
            binding.secondaryButton.setEnabled(binding.mDownloading && binding.mChecking && mode != Headset.AudioMode.Mono);
            // Primary becomes enabled for any mode, while mono mode switches installing on.
            binding.primaryButton.setEnabled(true);
            binding.setInstalling(mode == Headset.AudioMode.Mono);
        });

        // Kept for startFirmwareUpdate; the config lookup below uses English_US regardless of it.
        language = device.language;
        Headset.DeviceModel deviceModel = device.model;
        List<DeviceConfig> deviceConfigList = ((FirmwareDaoImpl) ServiceLocator.getInstance()
                .firmwareDao()).findByTypeAndLanguage(deviceModel, Headset.Language.English_US);
        int totalSize = 0;
        for (DeviceConfig deviceConfig : deviceConfigList) {
            // Progress is set to the summed sizes of all configs, 0 when none match.
            totalSize += deviceConfig.createProtocol().getSize();
        }
        binding.setProgress(totalSize);
        if (deviceConfigList.size() > 0) {
            String newFwVersion = deviceConfigList.get(0).createProtocol().getVersion();
            binding.setStatus(newFwVersion);
            String currentVersion = device.firmwareVersion;
            // A null current version counts as no update; with no configs the checking flag keeps
            // its earlier value.
            binding.setChecking(currentVersion != null &&
                        device.controller.isUpdateAvailable(currentVersion, newFwVersion));
        }

        if (binding.mFailed) y.a(getActivity(), true);
        DeviceRecord releaseNotes = ((ReleaseNotesDaoImpl) ServiceLocator.getInstance()
                .releaseNotesDao()).getReleaseNotes(device.model, getString(R.string.language_code));
        // The record's address field supplies the release-notes text, and missing notes give an
        // empty subtitle.
        binding.setSubtitle(releaseNotes != null ? releaseNotes.address : "");
    }

    @Override
    public void onConnectionChanged() {
        binding.secondaryButton.setEnabled(false);
        binding.primaryButton.setEnabled(false);
    }

    @Override
    public boolean handleBackPress() {
        // Without an available update the press is consumed after marking the screen cancelable;
        // with one, false is returned.
        if (!binding.mChecking) {
            binding.setCancelable(true);
            return true;
        }
        return false;
    }

    @Override public String[] getFragmentPermissions() {
        return new String[]{"My Headset", "Headset Settings", "Update"};
    }

    public void startFirmwareUpdate() {
        startActivityForResult(FirmwareUpdateActivity.createIntent(getContext(), language, false),
                               UPDATE_REQUEST_CODE);
    }

    private static final int UPDATE_REQUEST_CODE = 4919;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this request marks the screen cancelable; other results
        // change nothing here.
        if (requestCode == UPDATE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            binding.setCancelable(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
