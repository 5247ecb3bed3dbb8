/*
 * Shows support details for the connected headset. On creation, if a headset is connected, and on
 * each device change, it looks up the stored DeviceSession by the headset's first address and
 * binds it together with the headset. A long press on the firmware text copies that first address
 * to the clipboard under the headset's name. It then shows a toast near the bottom edge and
 * records a tracking event.
 */
package app.ui.settings.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceSession;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.binding.SupportBinding;
import app.headset.settings.TitledFragment;

import f.x.y;

public class SupportFragment extends TitledFragment {

    public SupportBinding binding;

    @Override
    public int getTitleRes() {
        return R.string.settings_support;
    }

    @Override
    public String[] getFragmentPermissions() {
        return new String[] {
                "My Headset",
                "Headset Settings",
                "Contact Us",
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = SupportBinding.inflate(inflater, container, false);
        binding.setSupportActivity(this);
        // The view can be created while no headset is connected; the info then stays unset until
        // onDeviceChanged.
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset != null) {
            showDeviceInfo(headset);
        }

        binding.firmwareText.setOnLongClickListener(view -> {
            // The context is taken from the bound view, which exists whenever this listener can
            // fire.
            Context context = binding.getRoot().getContext();
            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(
                    binding.getSupportInfo().name, binding.getSupportInfo().addresses.get(0));
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast toast = Toast.makeText(context, R.string.settings_info_copied,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, (int) y.a(140.0f, context));
                toast.show();
                // Reads the same first address again for the tracking event.
                String headsetAddress = binding.getSupportInfo().addresses.get(0);
                Tracker.trackEvent("Headset Settings",
                        "Copy",
                        "Bluetooth Address",
                        headsetAddress);
            }
            // Returning true consumes the long press even when no clipboard service is available.
            return true;
        });

        return binding.getRoot();
    }

    @Override
    public void onDeviceChanged(@NonNull Headset headset) {
        showDeviceInfo(headset);
    }

    public final void showDeviceInfo(@NonNull Headset headset) {
        // Requires the locator's DAO to be a HeadsetDaoImpl, and looks up the session by the first
        // address only.
        DeviceSession session = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao())
                .getHeadset(headset.addresses.get(0));

        binding.setSupportStatus(session);
        binding.setSupportInfo(headset);
    }
}
