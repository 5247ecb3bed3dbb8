/*
 * Runs the reset-settings screen for the connected headset. The reset button is enabled only while
 * the headset reports the Normal audio mode, and pressing it opens a confirmation dialog.
 * Confirming starts ResetSettingsProgressActivity for a result. When that request code comes back,
 * the binding is marked as confirmed.
 */
package app.ui.settings.reset;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.reset.ResetSettingsProgressActivity;

import app.bluetooth.device.Headset;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.ui.binding.FragmentResetSettingsBinding;
import app.headset.settings.TitledFragment;

public class ResetSettingsFragment extends TitledFragment {

    public FragmentResetSettingsBinding binding;

    @Override
    public int getTitleRes() {
        return R.string.settings_reset;
    }

    /**
     * Returns three fixed labels, building a new array on each call.
     */
    @Override
    public String[] getFragmentPermissions() {
        return new String[] {
                "My Headset",
                "Headset Settings",
                "Reset Settings",
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentResetSettingsBinding.inflate(inflater, container, false);
        // Gives the layout this fragment as its model variable.
        binding.setModel(this);
        return binding.getRoot();
    }

    @Override
    public void onDeviceChanged(Headset headset) {
        // Each audio-mode update enables or disables the button, so a reset is offered only in
        // Normal mode. A new observer is registered on every device change.
        headset.observeAudioMode(audioMode -> binding.resetButton.setEnabled(audioMode == Headset.AudioMode.Normal));
    }

    public void showResetConfirm() {
        ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        DialogHelper.showDialog(getContext(),
                R.string.reset_confirm_title,
                R.string.reset_confirm_text,
                R.string.reset_settings,
                R.string.cancel,
                ColorUtils.getThemeColor(getContext(), R.attr.colorAccent),
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        // This is started from the fragment rather than the activity, so the
                        // result comes back to this fragment's onActivityResult.
                        startActivityForResult(
                                new Intent(ResetSettingsFragment.this.getContext(),
                                        ResetSettingsProgressActivity.class),
                                RESET_REQUEST_CODE);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked. Any result code, a cancelled one included, sets
        // confirmed to true.
        if (requestCode == RESET_REQUEST_CODE) {
            binding.setConfirmed(true);
        }
        // Every result is also passed on to the base handler, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ties the started progress activity to its result, so the same value must be used both when
     * launching and when checking.
     */
    private static final int RESET_REQUEST_CODE = 0x1337;
}
