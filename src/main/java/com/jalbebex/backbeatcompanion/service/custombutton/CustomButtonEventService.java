/*
 * Listens for headset connection, state and button events from the shared device manager and turns
 * them into custom button actions and analytics events. onCreate registers the service with the
 * device manager; onDeviceChanged then stores the headset and subscribes to its button events.
 * onConnectionChanged undoes that subscription and clears the stored headset. A connection session
 * is measured through the LAST_CONNECT preference: handleHeadsetConnection writes the start time
 * only when the stored value is 0, and onConnectionChanged reads it, resets it to 0 and reports
 * the elapsed time. Button features map to action objects through the static buttonActions table.
 */
package com.jalbebex.backbeatcompanion.service.custombutton;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.bluetooth.device.Headset.ButtonAction;
import app.bluetooth.device.Headset.HeadsetListener;
import app.bluetooth.device.PltListener;
import app.headset.input.ButtonPressType;
import app.headset.input.VoiceCommand;
import app.custombutton.AncAction;
import app.custombutton.CustomButtonAction;
import app.custombutton.DeezerAction;
import app.custombutton.EqualizerAction;
import app.custombutton.SpotifyAction;
import app.custombutton.StopwatchAction;
import app.custombutton.TellTimeAction;
import app.custombutton.TimerAction;
import app.support.AppStartup;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import app.support.Tracker;

import java.util.HashMap;
import java.util.Locale;

public class CustomButtonEventService extends Service implements PltListener, HeadsetListener {

    /**
     * Shared by every instance and filled once in the static block below. A ButtonAction with no
     * entry yields null, which onButtonAction and onConnectionChanged skip.
     */
    public static final HashMap<ButtonAction, CustomButtonAction> buttonActions = new HashMap<>();

    static {
        buttonActions.put(ButtonAction.Stopwatch, new StopwatchAction());
        buttonActions.put(ButtonAction.Timer, new TimerAction());
        buttonActions.put(ButtonAction.TimeOfDay, new TellTimeAction());
        buttonActions.put(ButtonAction.Spotify, new SpotifyAction());
        buttonActions.put(ButtonAction.Deezer, new DeezerAction());
        buttonActions.put(ButtonAction.ToggleAnc, new AncAction());
        buttonActions.put(ButtonAction.ScrollEq, new EqualizerAction());
    }

    /**
     * Set by onDeviceChanged and nulled at the end of onConnectionChanged, so it is null whenever
     * no session is open.
     */
    public Headset headset;

    public LocalBinder binder;

    /**
     * Remembers whether the last seen touchSensorSetting was above zero, so the prompt in
     * onStateChanged shows once per drop to zero rather than on every state change.
     * onConnectionChanged resets it to false.
     */
    public boolean touchSensorActive = false;

    public void onRelease() {

    }

    @Override
    public void onDeviceChanged(Headset headset) {
        // The listener is added before tracking so that button events from this headset reach
        // onButtonEvent and onButtonAction.
        this.headset = headset;
        this.headset.addListener(this);
        handleHeadsetConnection();
    }

    private void handleHeadsetConnection() {
        Headset.DeviceModel model = headset.model;
        if (model != null) {
            Crashlytics.setString("Headset model", model.name());
        }

        SettingsStore settings = SettingsStore.getInstance(this);
        // A stored value of 0 means no session is open. A repeated onDeviceChanged without a
        // disconnection therefore keeps the first start time and logs no second Connected event.
        if (settings.preferences.getLong("com.jalbebex.backbeatcompanion.pref.LAST_CONNECT", 0L) == 0L) {
            // New connection
            long connectMillis = System.currentTimeMillis();
            SettingsStore store = SettingsStore.getInstance(this);
            store.editor.putLong("com.jalbebex.backbeatcompanion.pref.LAST_CONNECT", connectMillis);
            store.editor.apply();
            String address = headset.addresses.get(0);
            Tracker.trackEvent("Headset", "Session", "Connected", address);
        }
    }

    @Override
    public void onStateChanged() {
        // Reads the headset from the device manager, not the field, so it works even before
        // onDeviceChanged has stored one.
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // Example: touchSensorActive is true and the setting drops to 0, so the flag clears and
        // the toast shows. A later change that keeps the setting at 0 takes neither branch.
        if (touchSensorActive && headset != null && headset.touchSensorSetting == 0) {
            touchSensorActive = false;

            AppStartup startup = AppStartup.getInstance(this);
            startup.showToast(getString(R.string.touch_sensors_enabled_prompt));
        } else if (!touchSensorActive && headset != null && headset.touchSensorSetting > 0) {
            touchSensorActive = true;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created before registering with the device manager, so onBind hands clients a non-null
        // binder from here on.
        binder = new LocalBinder(this);

        // The cast picks the PltListener registration, since this class implements both
        // listener interfaces. onDestroy removes the same registration.
        ServiceLocator.getInstance().deviceManager.addListener((PltListener) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ServiceLocator.getInstance().deviceManager.removeListener((PltListener) this);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        AppStartup.getInstance(this);
        // START_STICKY makes the system recreate the service after killing it, possibly with a
        // null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public synchronized void onConnectionChanged() {
        // Runs even when no headset is stored, so the crash key and touch flag are reset on every
        // connection change.
        Crashlytics.setString("Headset model", "None");
        touchSensorActive = false;

        if (headset != null) {
            CustomButtonAction primaryAction = buttonActions.get(headset.primaryAction);
            CustomButtonAction secondaryAction = buttonActions.get(headset.secondaryAction);
            // Only actions that report themselves active are refreshed, giving running ones a
            // chance to react to the connection change before the headset reference is dropped.
            if (primaryAction != null && primaryAction.isActive()) {
                primaryAction.refresh(this);
            }
            if (secondaryAction != null && secondaryAction.isActive()) {
                secondaryAction.refresh(this);
            }

            headset.removeListener(this);

            // Track this headset session
            SettingsStore settings = SettingsStore.getInstance(this);
            long lastConnect = settings.preferences.getLong("com.jalbebex.backbeatcompanion.pref.LAST_CONNECT", 0L);
            SettingsStore store = SettingsStore.getInstance(this);
            // Reset to 0 before the length is computed so that the next onDeviceChanged starts a
            // fresh session.
            store.editor.putLong("com.jalbebex.backbeatcompanion.pref.LAST_CONNECT", 0L);
            store.editor.apply();
            // Example: LAST_CONNECT holds 1,000,000 and now is 4,600,000, so the reported session
            // length is 3,600,000 ms.
            long sessionLength = System.currentTimeMillis() - lastConnect;
            String address = headset.addresses.get(0);
            Tracker.trackEventWithValue("Headset", "Session", "Disconnected", sessionLength, address);

            // Record the country
            TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = tm.getSimCountryIso();
            // TextUtils.isEmpty is true for both null and "", so either SIM result falls back to
            // the default locale's country.
            if (TextUtils.isEmpty(countryCodeValue)) {
                countryCodeValue = Locale.getDefault().getCountry();
            }
            Tracker.trackEvent("Headset", "Country", countryCodeValue, headset.addresses.get(0));

            // Nulling here makes a repeated onConnectionChanged skip all tracking until
            // onDeviceChanged stores a headset again.
            headset = null;
        }
    }

    @Override
    public void onButtonAction(ButtonAction feature) {
        // Features without an entry in buttonActions are ignored.
        CustomButtonAction action = buttonActions.get(feature);
        if (action != null) {
            action.execute(this);
        }
    }

    @Override
    public void onButtonEvent(app.headset.input.ButtonAction button, ButtonPressType pressType, VoiceCommand voice) {
        // Decode the event
        String actionString = Tracker.getButtonName(button);

        // Labels follow the enum's declaration order, so reordering ButtonPressType changes them.
        // Ordinal 0, any ordinal above 8 and a null press type all give "None", which then appears
        // after " / " in the tracked action label.
        String pressTypeString = "None";
        if (pressType != null) {
            switch (pressType.ordinal()) {
                case 1: pressTypeString = "Change"; break;
                case 2: pressTypeString = "Short"; break;
                case 3: pressTypeString = "Press"; break;
                case 4: pressTypeString = "Long Press"; break;
                case 5: pressTypeString = "Vlong Press"; break;
                case 6: pressTypeString = "Double"; break;
                case 7: pressTypeString = "Touch sensor single tap"; break;
                case 8: pressTypeString = "Touch sensor double tap"; break;
                default: pressTypeString = "None"; break;
            }
        }

        // Ordinal 0, any ordinal above 39 and a null voice command leave "None" as the tracked
        // label. As above, the labels depend on the enum's declaration order.
        String voiceString = "None";
        if (voice != null) {
            switch (voice.ordinal()) {
                case 1: voiceString = "Pairing"; break;
                case 2: voiceString = "Answer call"; break;
                case 3: voiceString = "End call"; break;
                case 4: voiceString = "Reject call"; break;
                case 5: voiceString = "Last number redial"; break;
                case 6: voiceString = "Enable VPA"; break;
                case 7: voiceString = "Play"; break;
                case 8: voiceString = "Pause"; break;
                case 9: voiceString = "Track Forward"; break;
                case 10: voiceString = "Track Backward"; break;
                case 11: voiceString = "Fast Forward"; break;
                case 12: voiceString = "Rewind"; break;
                case 13: voiceString = "Volume up"; break;
                case 14: voiceString = "Volume down"; break;
                case 15: voiceString = "ANC On"; break;
                case 16: voiceString = "ANC Off"; break;
                case 17: voiceString = "A2DP EQ - 1"; break;
                case 18: voiceString = "A2DP EQ - 2"; break;
                case 19: voiceString = "A2DP EQ - 3"; break;
                case 20: voiceString = "A2DP EQ - 4"; break;
                case 21: voiceString = "A2DP EQ - 5"; break;
                case 22: voiceString = "A2DP EQ - 6"; break;
                case 23: voiceString = "ANC EQ - 1"; break;
                case 24: voiceString = "ANC EQ - 2"; break;
                case 25: voiceString = "ANC EQ - 3"; break;
                case 26: voiceString = "Start timer"; break;
                case 27: voiceString = "Stop timer"; break;
                case 28: voiceString = "Start stopwatch"; break;
                case 29: voiceString = "Stop stopwatch"; break;
                case 30: voiceString = "Play particular playlist from streaming music service or from phone/watch/tablet"; break;
                case 31: voiceString = "Launch and autoplay Spotify or other music app that is on the phone"; break;
                case 32: voiceString = "Play time status"; break;
                case 33: voiceString = "Invoke Google Assistant on iOS devices"; break;
                case 34: voiceString = "Invoke Alexa"; break;
                case 35: voiceString = "Call specified phone contact"; break;
                case 36: voiceString = "Status Check"; break;
                case 37: voiceString = "Cancel outgoing call"; break;
                case 38: voiceString = "Toggle mute"; break;
                case 39: voiceString = "Audio transfer"; break;
                default: break;
            }
        }

        // Track the event
        Tracker.trackEvent("Headset Button", actionString + " / " + pressTypeString, voiceString, headset.addresses.get(0));
    }

    /**
     * Holds a direct reference to the service so that clients in the same process can call it
     * after binding.
     */
    public static class LocalBinder extends Binder {
        public CustomButtonEventService service;

        public LocalBinder( CustomButtonEventService service ) {
            this.service = service;
        }
    }

    /**
     * Works only on the binder returned by this service's onBind. Any other IBinder fails the
     * cast.
     */
    public static CustomButtonEventService fromBinder( IBinder binder ) {
        return ((LocalBinder)binder).service;
    }

    /**
     * Starts the service without binding; onStartCommand then runs, and START_STICKY keeps it
     * alive.
     */
    public static void start(Context context) {
        Intent intent = new Intent( context, CustomButtonEventService.class );
        context.startService( intent );
    }

}
