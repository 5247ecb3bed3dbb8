/*
 * Prepares a headset language update by showing the chosen language and tracking the connected
 * headset's battery, its audio mode and the size of matching firmware before the user can start
 * the firmware update. The language arrives as a serializable extra set by createIntent. onCreate
 * binds it and disables the update button, onDeviceChanged fills in the readiness state as headset
 * updates arrive, and onConnectionChanged disables the button again. startFirmwareUpdate passes
 * the bound language on to FirmwareUpdateActivity.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.language;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.update.FirmwareUpdateActivity;

import app.ui.binding.UpdatePrepareBinding;
import app.converters.FirmwareDaoImpl;
import app.model.DeviceConfig;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.bluetooth.device.Headset;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;

import androidx.databinding.DataBindingUtil;
import f.x.y;

import java.util.Set;

public class UpdatePrepareActivity extends BaseHeadsetActivity {
    /**
     * The key is built from the class's canonical name, so it is unique to this activity.
     */
    public static final String EXTRA_LANGUAGE = UpdatePrepareActivity.class.getCanonicalName() + ".extra.LANGUAGE";

    public UpdatePrepareBinding binding;
    public Headset headset;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_prepare);
        binding.setActivity(this);

        binding.toolbar.setNavigationIcon(
                DrawableUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.colorContentPrimary));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        binding.toolbar.setTitle(R.string.language_update);

        final Headset.Language language = (Headset.Language) getIntent()
                .getSerializableExtra(EXTRA_LANGUAGE);

        binding.model = language;
        binding.setLanguage(getString(y.a(language)));
        binding.setContentTopMargin(y.b(this, 30));
        // Stays disabled until the audio-mode observer set up in onDeviceChanged sees a ready
        // headset in a non-mono mode.
        binding.updateButton.setEnabled(false);

        y.a(this, true);
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[] {"My Headset", "Headset Settings", "Headset Language", "Validate"};
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    /**
     * Both setTitle overloads put the title on the toolbar as well as on the window.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        binding.toolbar.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        binding.toolbar.setTitle(title);
    }

    public void startFirmwareUpdate() {
        final Intent intent = FirmwareUpdateActivity.createIntent(this, binding.model, true);
        // Finishing first and suppressing both the intent animation and the pending transition
        // swaps this screen for the update screen with no visible transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDeviceChanged(Headset headset) {
        super.onDeviceChanged(headset);
        if (headset.model == Headset.DeviceModel.BbPro5100) {
            final Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            for (String address : headset.addresses) {
                for (BluetoothDevice device : bondedDevices) {
                    if (device.getAddress().equals(address)){
                        break;
                    }
                }
            }
        }

        // Once a headset is tracked, updates for a device with a different first address are
        // ignored, so a second headset cannot overwrite this screen's state.
        if (this.headset != null && !this.headset.addresses.get(0).equals(headset.addresses.get(0))) {
            return;
        }

        this.headset = headset;

        binding.setLowBattery(this.headset.isLowBattery());
        // A battery level of 50 or more counts as ready; 49 does not.
        binding.setPhoneReady(headset.batteryLevel >= 50);
        // The lambda reads binding.phoneReady and binding.headsetUpdating when it runs, not when
        // it is registered; a mono audio mode both disables the button and sets updateAvailable.
        headset.observeAudioMode(mode -> {
            binding.updateButton.setEnabled(binding.phoneReady && binding.headsetUpdating
                    && mode != Headset.AudioMode.Mono);
            binding.setUpdateAvailable(mode == Headset.AudioMode.Mono);
        });

        // Sums the protocol sizes of every config for this model and the requested language: sizes
        // 100 and 0 give 100 and headsetUpdating becomes true, while no matches give 0 and false.
        int size = 0;
        for (DeviceConfig config : ((FirmwareDaoImpl) ServiceLocator.getInstance().firmwareDao())
                .findByTypeAndLanguage(headset.model,
                        (Headset.Language) getIntent().getSerializableExtra(EXTRA_LANGUAGE))) {
            size += config.createProtocol().getSize();
        }

        binding.setPendingLanguageId(size);
        binding.setHeadsetUpdating(size > 0);

        if (binding != null) {
            y.a(binding.fragmentContainer, 0f, 200,
                    () -> binding.fragmentContainer.setVisibility(View.GONE));
        }
    }

    @Override
    public void onConnectionChanged() {
        super.onConnectionChanged();

        // A connection change disables the update button until the audio-mode observer enables it
        // again.
        binding.updateButton.setEnabled(false);
        y.b(binding.fragmentContainer, 200);
    }

    /**
     * @return the intent for starting the update prepare
     */
    public static Intent createIntent(final Context context, Headset.Language language) {
        Intent intent = new Intent(context, UpdatePrepareActivity.class);
        intent.putExtra(EXTRA_LANGUAGE, language);
        return intent;
    }
}
