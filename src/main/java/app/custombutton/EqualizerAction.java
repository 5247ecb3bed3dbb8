/*
 * Advances the connected headset to the next equalizer preset for its model, wrapping after the
 * last one. On success it speaks the preset name and logs the change.
 */
package app.custombutton;

import android.content.Context;

import app.bluetooth.device.Headset;
import app.support.AppStartup;
import app.support.ServiceLocator;
import app.support.Tracker;

import com.jalbebex.backbeatcompanion.R;

import f.x.y;

import java.util.Arrays;

public class EqualizerAction implements CustomButtonAction {

    @Override
    public void refresh(Context context) {
    }

    @Override
    public void execute(Context context) {
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        Headset.EqPreset current = headset.eqPreset;
        Headset.EqPreset[] presets = Headset.EqPreset.Companion.presetsFor(headset.model);
        // binarySearch relies on the presets returned for the model being in ascending enum order.
        int curIndex = Arrays.binarySearch(presets, current);
        // Example: with three presets, index 2 wraps to 0 and index 0 moves to 1.
        int newIndex = (curIndex == presets.length - 1) ? 0 : curIndex + 1;
        Headset.EqPreset newValue = presets[newIndex];
        // Nothing is spoken or logged if the headset rejects the preset.
        headset.setEqPreset(newValue, success -> {
            if (success) {
                int label = y.a(newValue);
                AppStartup.getInstance(context).say(context.getString(R.string.button_eq_prompt, context.getString(label)));

                Tracker.trackEvent("EQ", "Changed", newValue.toString(), headset.addresses.get(0));
            }
        });
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String getLabel() {
        return null;
    }

}
