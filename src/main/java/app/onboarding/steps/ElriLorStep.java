/*
 * Tour page that turns on the FMH setting, but only after fine location permission is granted.
 * onDeviceChanged stores the step listener and starts requestLocationPermission. That method asks
 * for the permission once, then shows a rationale dialog that can open the app settings screen.
 * The permission result and the return from settings both lead back into the same method. When
 * permission is held, it enables FMH, broadcasts a first-connect intent for the connected headset,
 * completes the step and moves the pager forward.
 */
package app.onboarding.steps;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.services.availability.ServiceAvailability;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import app.ui.binding.FmhTourBinding;
import app.ui.pager.IndicatedPager;

public class ElriLorStep extends TourStep {

    public FmhTourBinding binding;

    public boolean pendingStart;

    /**
     * Counts permission requests; after the first, every denied check shows the rationale dialog
     * instead of asking again. It is never reset in this instance.
     */
    public int permissionRetries;

    /**
     * The permission request uses the same value, so both the settings result and the permission
     * result lead back into requestLocationPermission.
     */
    private static final int REQUEST_APP_SETTINGS = 4919;

    public StepListener listener;

    @Override
    public void onSelected() {
        if (binding != null && binding.animatedImage != null) {
            binding.animatedImage.requestUpdate();
        } else {
            pendingStart = true;
        }
    }

    @Override
    public int getButtonRes() {
        // isGranted is true while FMH is off, so the button reads "activate" until FMH is enabled
        // and "activated" afterwards.
        return isGranted() ? R.string.tour_fmh_activate : R.string.tour_fmh_activated;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pendingStart) {
            binding.animatedImage.requestUpdate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the user returns from app settings, the permission is checked again. Granted goes
        // ahead; still denied shows the rationale again, since permissionRetries is above zero.
        if (requestCode == REQUEST_APP_SETTINGS) {
            requestLocationPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FmhTourBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    /**
     * Handling permission request result
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is ignored, because requestLocationPermission reads the real permission
        // state itself.
        if (requestCode == 4919) {
            requestLocationPermission();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isActionRequired() {
        return !isGranted();
    }

    /**
     * Returns true while the FMH setting is off. As a result, isActionRequired becomes true only
     * after FMH has been enabled.
     */
    @Override
    public boolean isGranted() {
        return !SettingsStore.getInstance(getContext()).isFmhEnabled();
    }

    @Override
    public String[] getFragmentPermissions() {
        return null;
    }

    /**
     * Does nothing when detached. Without the permission, the first call asks the system and later
     * calls show the rationale dialog. With the permission, the step completes.
     */
    public final void requestLocationPermission() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (permissionRetries == 0) {
                //first request
                permissionRetries++;
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4919);
            } else {
                DialogHelper.showDialog(context, R.string.pairing_rationale_title, R.string.pairing_rationale_text, R.string.pairing_rationale_to_settings, R.string.cancel,
                        ColorUtils.getThemeColor(getContext(), R.attr.colorAccent), new DialogHelper.DialogListener() {
                            @Override
                            public void onConfirm() {
                                openAppSettings(ElriLorStep.this);
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling completes the step without enabling FMH, so the tour
                                // can go on.
                                StepListener listener = ElriLorStep.this.listener;
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            }
                        });
            }
        } else {
            // FMH is enabled before the broadcast, so the receiver of the first-connect intent
            // sees the setting already on.
            SettingsStore.getInstance(getContext()).setFmhEnabled(true);
            Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
            if (headset != null) {
                Intent stateIntent = new Intent();
                stateIntent.setPackage("com.jalbebex.backbeatcompanion");
                stateIntent.setAction("com.jalbebex.backbeatcompanion.fmh.intent.FIRST_CONNECT");
                // 2 is BluetoothProfile.STATE_CONNECTED. setPackage limits delivery to receivers
                // in this app's own package.
                stateIntent.putExtra(BluetoothProfile.EXTRA_STATE, 2);
                stateIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, headset.bluetoothDevice);
                getContext().sendBroadcast(stateIntent);
            }
            Context c = getContext();
            if (ServiceAvailability.getStatus(c) != 9) {
                ServiceAvailability.with(getActivity()).addListener(r -> {
                });
            }
            IndicatedPager pager = this.pager;
            StepListener listener = this.listener;
            if (listener != null) {
                listener.onComplete();
            }
            if (pager != null) {
                // Same deferred advance as the other steps: onComplete has already run, and the
                // page moves 300 ms later.
                new Handler().postDelayed(() -> {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }, 300);
            }
        }
    }

    /**
     * Static and takes the step explicitly. It does nothing if the step is detached or no activity
     * handles the settings intent; otherwise the result arrives in onActivityResult.
     */
    public static void openAppSettings(ElriLorStep instance) {
        if (instance.getActivity() != null) {
            Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", instance.getActivity().getApplicationContext().getPackageName(), null);
            appSettingsIntent.setData(uri);
            if (appSettingsIntent.resolveActivity(instance.getActivity().getPackageManager()) != null) {
                instance.startActivityForResult(appSettingsIntent, REQUEST_APP_SETTINGS);
            }
        }
    }

    @Override
    public void onDeviceChanged(StepListener listener) {
        // The listener is stored because the dialog-cancel and granted paths complete it later,
        // after asynchronous permission or settings callbacks.
        this.listener = listener;
        requestLocationPermission();
    }

    @Override
    public int getBodyRes() {
        return R.string.tour_fmh_text;
    }

    @Override
    public int getTitleRes() {
        return R.string.tour_fmh_title;
    }

}
