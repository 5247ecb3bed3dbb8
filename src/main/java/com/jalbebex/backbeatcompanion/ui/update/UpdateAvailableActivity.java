/*
 * Tells the user whether the firmware update announced by a stored DeviceRecord applies to the
 * headset that is connected now, and offers navigation to the headset or its update settings.
 * onCreate decodes the record's hex model string into a DeviceModel and compares it, and the
 * record's address if one is set, with the connected headset. It then starts firmware fetches for
 * the matching stored headsets and observes the release notes for that model in the app's
 * language. Connection and device callbacks later switch the availability flag and the warning
 * view.
 */
package com.jalbebex.backbeatcompanion.ui.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.MyHeadsetActivity;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;

import app.converters.HeadsetDaoImpl;
import app.converters.ReleaseNotesDao;
import app.converters.ReleaseNotesDaoImpl;
import app.ui.binding.UpdateAvailableBaseBinding;
import app.model.DeviceSession;
import app.headset.companion.data.model.DeviceRecord;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.support.ServiceLocator;
import app.bluetooth.device.Headset;
import app.bluetooth.util.BluetoothUtils;

import f.x.y;

public class UpdateAvailableActivity extends BaseHeadsetActivity {

    /**
     * Key for the DeviceRecord Parcelable that createIntent stores and onCreate reads back.
     */
    public static final String EXTRA_FIRMWARE_NOTIFICATION = UpdateAvailableActivity.class.getCanonicalName() + ".intent.extra.FIRMWARE_NOTIFICATION";

    public UpdateAvailableBaseBinding binding;
    public DeviceRecord notification;

    public static Intent createIntent(Context context, DeviceRecord notification) {
        Intent intent = new Intent(context, UpdateAvailableActivity.class);
        intent.putExtra(EXTRA_FIRMWARE_NOTIFICATION, notification);
        return intent;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[] { "Update Available" };
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_available);
        binding.setActivity(this);

        notification = getIntent().getParcelableExtra(EXTRA_FIRMWARE_NOTIFICATION);
        Headset connectedHeadset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // The record keeps its model as a hex string; it is converted to bytes and then to the
        // DeviceModel used throughout this screen.
        Headset.DeviceModel deviceModel = Headset.DeviceModel.fromBytes(BluetoothUtils.hexStringToBytes(notification.model, false));
        // Available only when a headset is connected, its model matches, and the record either has
        // no address or names the headset's first address. For example, a matching model but a
        // different address shows the warning.
        if (connectedHeadset != null &&
                connectedHeadset.model == deviceModel &&
                (notification.address == null ||
                        connectedHeadset.addresses.get(0).equals(notification.address))) {
            binding.setAvailable(true);
            binding.warning.setVisibility(View.GONE);
        } else {
            binding.setAvailable(false);
            binding.warning.setVisibility(View.VISIBLE);
        }
        // Models without a type string leave deviceStringId at 0, which is never a valid resource
        // id, so the version text is then not set.
        int deviceStringId = 0;
        switch (deviceModel) {
            case BbFit3100:
                deviceStringId = R.string.type_fit_3100;
                break;
            case BbGo410:
                deviceStringId = R.string.type_go_400;
                break;
            case BbGo810:
                deviceStringId = R.string.type_go_800;
                break;
            case BbFit6100:
                deviceStringId = R.string.type_fit_6100;
                break;
            case BbFit3150:
                deviceStringId = R.string.type_fit_3150;
                break;
            case BbFit3200:
                deviceStringId = R.string.type_fit_3200;
                break;
            case BbFit2100:
                deviceStringId = R.string.type_fit_2100;
                break;
            case BbPro5100:
                deviceStringId = R.string.type_pro_5100;
                break;
            default:
                break;
        }
        if (deviceStringId != 0) {
            binding.setVersion(getString(deviceStringId));
        }

        if (notification.address != null) {
            // fetch firmware for the headset stored under the notification's address
            ServiceLocator.getInstance().firmwareRepository.fetchFirmware(((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(notification.address));
        } else {
            // no address: fetch firmware for every stored headset of the same model
            for (DeviceSession deviceInfo : ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadsets()) {
                // Stored sessions keep their model as raw bytes and are decoded the same way as
                // the record's model before comparing.
                if (Headset.DeviceModel.fromBytes(deviceInfo.modelCode) == deviceModel) {
                    ServiceLocator.getInstance().firmwareRepository.fetchFirmware(deviceInfo);
                }
            }
        }

        // load release notes
        ReleaseNotesDao releaseNotesDao = ServiceLocator.getInstance().releaseNotesDao();
        ((ReleaseNotesDaoImpl) releaseNotesDao).observeReleaseNotes(deviceModel, getString(R.string.language_code))
                .observe(this, releaseNotes -> binding.setMessage(releaseNotes != null ? releaseNotes.address : ""));
    }

    /**
     * Any connection change first marks the update unavailable; onDeviceChanged can make it
     * available again once a matching headset is reported.
     */
    @Override
    public void onConnectionChanged() {
        super.onConnectionChanged();
        binding.setAvailable(false);
        y.a((View) binding.warning, 200);
    }

    @Override
    public void onDeviceChanged(Headset deviceInfo) {
        super.onDeviceChanged(deviceInfo);
        // Returns early when no record has been read.
        if (notification == null) return;
        Headset.DeviceModel deviceModel = Headset.DeviceModel.fromBytes(BluetoothUtils.hexStringToBytes(notification.model, false));
        // With an address in the record, only the first-address match decides and the model is not
        // compared. Without one, the model must match: a record for a given model and no address
        // accepts any headset of that model.
        if (notification.address != null ||
                deviceInfo.model == deviceModel) {
            if (notification.address == null ||
                    notification.address.equals(deviceInfo.addresses.get(0))) {
                binding.setAvailable(true);
                y.b(binding.warning, 200);
            }
        }
    }

    public void navigateToHeadset() {
        Intent headsetIntent = new Intent(this, MyHeadsetActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing headset screen to the front instead of
        // stacking a new one.
        headsetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivity(headsetIntent);
    }

    public void navigateToHeadsetSettings() {
        Intent headsetIntent = new Intent(this, MyHeadsetActivity.class);
        headsetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        Intent settingsIntent = new Intent(this, HeadsetSettingsActivity.class);
        settingsIntent.putExtra(HeadsetSettingsActivity.EXTRA_SETTING, HeadsetSettingsActivity.SettingsSection.Update);
        finish();
        // startActivities places the settings screen, opened at the Update section, on top of the
        // headset screen, so going back from settings lands on the headset screen.
        startActivities(new Intent[] { headsetIntent, settingsIntent });
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen; it always goes to the headset screen.
        navigateToHeadset();
    }
}
