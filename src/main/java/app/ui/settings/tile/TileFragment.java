/*
 * Controls the Tile feature on the connected headset and helps the user open or install the Tile
 * app. onDeviceChanged shows the headset's support and state and attaches the switch listener,
 * while onConnectionChanged clears all of it. Turning the switch off asks for confirmation before
 * disableTile runs. Turning it on writes the setting, then offers launching or installing the app
 * depending on whether it is installed. A failed or refused change puts the switch back with the
 * listener detached. The static helpers let the dialog listener classes call back into the
 * fragment.
 */
package app.ui.settings.tile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.binding.TileBinding;
import app.headset.settings.TitledFragment;

import f.x.y;

public class TileFragment extends TitledFragment {

    public TileBinding binding;

    @Override
    public int getTitleRes() {
        return R.string.apps_tile;
    }

    @Override
    public String[] getFragmentPermissions() {
        return new String[] {
                "My Headset",
                "Headset Settings",
                "Tile",
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = TileBinding.inflate(inflater, container, false);
        binding.setViewModel(this);
        // The installed state is read once here and again whenever the store request returns.
        binding.setTileAppInstalled(isTileInstalled());
        return binding.getRoot();
    }

    @Override
    public void onDeviceChanged(@NonNull Headset headset) {
        binding.setTileSupported(headset.isTileSupported());
        binding.setTileEnabled(headset.tileEnabled);
        binding.setHeadsetConnected(true);
        // The switch is on only when the headset both supports Tile and has it enabled; supported
        // but disabled shows off.
        binding.tileSwitch.setChecked(headset.isTileSupported() && headset.tileEnabled);
        // A new listener is attached on every device change.
        binding.tileSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onToggleChanged());
    }

    @Override
    public void onConnectionChanged() {
        binding.setTileSupported(false);
        binding.setTileEnabled(false);
        binding.setHeadsetConnected(false);
        // The listener is removed before unchecking, so the reset does not open the disable
        // dialog.
        binding.tileSwitch.setOnCheckedChangeListener(null);
        binding.tileSwitch.setChecked(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes are ignored, so the installed state is re-read whenever the store request
        // returns.
        if (requestCode == TILE_INSTALL_REQUEST_CODE) {
            binding.setTileAppInstalled(isTileInstalled());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final boolean isTileInstalled() {
        // A null context, as before attach or after detach, counts as not installed.
        return getContext() != null
                && y.a(getContext(), TILE_PACKAGE_ID);
    }

    public final void openTileStore() {
        if (getActivity() == null) return;
        Activity activity = getActivity();
        // The market scheme is tried first. If no activity handles it, the same details page is
        // opened as a web address with the same request code.
        try {
            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + TILE_PACKAGE_ID));
            // Started through the activity, so the result goes to the activity's onActivityResult.
            activity.startActivityForResult(appStoreIntent, TILE_INSTALL_REQUEST_CODE);
        } catch (ActivityNotFoundException anfe) {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" +
                            TILE_PACKAGE_ID)), TILE_INSTALL_REQUEST_CODE);
        }
    }

    public final void launchTileApp() {
        if (getActivity() == null) return;
        Activity activity = getActivity();
        PackageManager manager = activity.getPackageManager();
        // Null when the package is not installed or has no launcher activity, and then nothing is
        // launched.
        Intent intent = manager.getLaunchIntentForPackage(TILE_PACKAGE_ID);
        if (intent != null) {
            activity.startActivityForResult(intent, TILE_LAUNCH_REQUEST_CODE);
        }
    }

    public final void disableTile() {
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset == null) return;
        headset.setTileEnabled(false, result -> {
            if (!result) {
                // On failure the switch is set back on with the listener detached, so the reset
                // does not re-enter onToggleChanged; the listener is then re-attached.
                binding.tileSwitch.setOnCheckedChangeListener(null);
                binding.tileSwitch.setChecked(true);
                binding.tileSwitch.setOnCheckedChangeListener((button, checked) -> onToggleChanged());
                DialogHelper.showToast(getContext(), R.string.tile_disable_error);
            } else {
                // On success only the binding state changes, since the switch is already off from
                // the user's toggle.
                binding.setTileEnabled(false);
                Tracker.trackEvent("Tile",
                        "Changed",
                        "Off",
                        headset.addresses.get(0));
            }
        });
    }

    public final void onToggleChanged() {
        // An unchecked switch means the user is disabling, which needs confirmation; a checked one
        // means enabling.
        if (!binding.tileSwitch.isChecked()) {
            DialogHelper.showDialog(getContext(),
                    R.string.tile_disable_title,
                    R.string.tile_disable_warning,
                    R.string.tile_disable_confirm,
                    R.string.cancel,
                    ColorUtils.getThemeColor(getContext(), R.attr.colorAccent),
                    new DialogHelper.DialogListener() {
                        @Override
                        public void onConfirm() {
                            disableTileFromDialog(TileFragment.this);
                        }

                        @Override
                        public void onCancel() {
                            // Cancel puts the switch back on. The listener attached here goes
                            // through revertTileToggle, which calls onToggleChanged as well.
                            binding.tileSwitch.setOnCheckedChangeListener(null);
                            binding.tileSwitch.setChecked(true);
                            binding.tileSwitch.setOnCheckedChangeListener(
                                    (button, checked) -> revertTileToggle(TileFragment.this));
                        }
                    });
        } else {
            Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
            // With no connected headset, nothing is written and the switch stays on.
            if (headset == null) return;
            // For a headset without Tile support, the switch is turned back off and a toast is
            // shown; nothing is written to the headset.
            if (!headset.isTileSupported()) {
                binding.tileSwitch.setOnCheckedChangeListener(null);
                binding.tileSwitch.setChecked(false);
                binding.tileSwitch.setOnCheckedChangeListener((button, checked) -> onToggleChanged());
                DialogHelper.showToast(getContext(), R.string.tile_not_supported);
            } else {
                headset.setTileEnabled(true, result -> {
                    if (!result) {
                        binding.tileSwitch.setOnCheckedChangeListener(null);
                        binding.tileSwitch.setChecked(false);
                        binding.tileSwitch.setOnCheckedChangeListener((button, checked) -> onToggleChanged());
                        DialogHelper.showToast(getContext(), R.string.tile_enable_error);
                    } else {
                        // After a successful enable, the dialog offers launching the app when it
                        // is installed, and otherwise getting it from the store.
                        if (binding.getTileAppInstalled()) {
                            DialogHelper.showDialog(getContext(),
                                    R.string.tile_enable,
                                    R.string.tile_open_app,
                                    R.string.tile_launch,
                                    R.string.cancel,
                                    ColorUtils.getThemeColor(getContext(), R.attr.colorAccent),
                                    new TileLaunchAction(TileFragment.this));
                        } else {
                            DialogHelper.showDialog(getContext(),
                                    R.string.tile_enable,
                                    R.string.tile_install_app,
                                    R.string.tile_get,
                                    R.string.cancel,
                                    ColorUtils.getThemeColor(getContext(), R.attr.colorAccent),
                                    new TileInstallAction(TileFragment.this));
                        }
                        // Set after either dialog is shown, without waiting for the user's choice.
                        binding.setTileEnabled(true);
                        Tracker.trackEvent("Tile",
                                "Changed",
                                "On",
                                headset.addresses.get(0));
                    }
                });
            }
        }
    }

    /**
     * Package name used for the install check, both store intents and the launch intent.
     */
    private static final String TILE_PACKAGE_ID = "com.thetileapp.tile";
    /**
     * The two request codes differ so onActivityResult can tell a return from the store apart from
     * a return from the app.
     */
    private static final int TILE_INSTALL_REQUEST_CODE = 0x100;
    private static final int TILE_LAUNCH_REQUEST_CODE = 0x101;

    /**
     * These helpers forward to the instance methods so the dialog listener classes can reach them.
     */
    public static void disableTileFromDialog(TileFragment instance) {
        instance.disableTile();
    }

    public static void revertTileToggle(TileFragment instance) {
        instance.onToggleChanged();
    }

    public static void launchTileAppFromDialog(TileFragment instance) {
        instance.launchTileApp();
    }

    public static void openTileStoreFromDialog(TileFragment instance) {
        instance.openTileStore();
    }
}
