/*
 * Cycles the connected headset's noise cancelling through Off, Low and High on each button press,
 * then speaks the new level and logs an analytics event. Switching ANC off or on goes through
 * setAnc, and a level change goes through setAncSetting. Both report back through callbacks. After
 * a failure in the off or enable path, the enabled state is put back to match the level read
 * before the press.
 */
package app.custombutton;

import android.content.Context;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.settings.anc.AncLevel;
import app.support.AppStartup;
import app.support.ServiceLocator;
import app.support.Tracker;

public class AncAction implements CustomButtonAction {

    @Override
    public void refresh(Context context) {
    }

    @Override
    public void execute(Context context) {
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

        AncLevel current = AncLevel.fromState(headset);  // current setting
        AncLevel newValue;
        // Example: Off moves to Low, Low moves to High, and High wraps to Off; any other value
        // also lands on Off.
        switch (current) {
            case Off:
                newValue = AncLevel.Low;
                break;
            case Low:
                newValue = AncLevel.High;
                break;
            case High:
                newValue = AncLevel.Off;
                break;
            default:
                newValue = AncLevel.Off;
        }

        if (newValue.getSetting() == null) { // turn off
            // A null setting means the chosen level is reached by disabling ANC rather than by
            // writing a level.
            headset.setAnc(false, success -> {
                if (!success)
                    applyAnc(headset, current);
                else
                    announceAnc(context, newValue, headset);
            });

        } else if (!headset.ancEnabled) { // need to turn on before setting
            // Enabling must succeed before the level is written; each failed step rolls back
            // through applyAnc using the level captured before the press.
            headset.setAnc(true, success -> {
                if (!success)
                    applyAnc(headset, current);
                else
                    headset.setAncSetting(newValue.getSetting(), success2 -> {
                        if (!success2)
                            applyAnc(headset, current);
                        else
                            announceAnc(context, newValue, headset);
                    });
            });
        } else { // already on: only the level changes
            headset.setAncSetting(newValue.getSetting(), success -> {
                if (success)
                    announceAnc(context, newValue, headset);
            });
        }
    }

    public final void announceAnc(Context context, AncLevel ancLevel, Headset headset) {
        int label;
        switch (ancLevel) {
            case High:
                label = R.string.settings_anc_high;
                break;
            case Low:
                label = R.string.settings_anc_low;
                break;
            case Off:
                label = R.string.settings_anc_off;
                break;
            default:
                label = 0;
        }
        // Fills the spoken prompt with the localized name of the chosen level.
        AppStartup.getInstance(context).say(context.getString(R.string.button_anc_prompt, context.getString(label)));

        Tracker.trackEvent("ANC", "Changed", ancLevel.toString(), headset.addresses.get(0));
    }

    /**
     * Calls setAnc only when the headset's enabled flag differs from what the given level needs,
     * and discards the result of that call.
     */
    public final void applyAnc(Headset headset, AncLevel ancLevel) {
        boolean anyAnc = headset.ancEnabled;
        boolean wantAnc = ancLevel.getSetting() != null;
        if (anyAnc != wantAnc) {
            headset.setAnc(ancLevel.getSetting() != null, IgnoreResultCallback.INSTANCE);
        }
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
