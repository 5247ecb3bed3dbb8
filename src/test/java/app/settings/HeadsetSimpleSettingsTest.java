package app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bluetooth.device.Headset;
import app.headset.standin.StandInHeadset;
import app.settings.anc.AncLevel;
import app.settings.anc.AncSettingsFragment;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.StartApp;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each simple headset setting as a user runs it: the settings list's row opens its screen, which
 * shows the stand-in headset's value; a change reaches the headset and shows again when the
 * screen is reopened; a refused write shows the screen's error.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetSimpleSettingsTest {
    private StartApp.Host host;
    private StandInHeadset standIn;

    /** The app starts with the headset present, and its settings screen opens. */
    private Headset start(Headset.DeviceModel model) {
        host = new StartApp.Host(System.out);
        Headset headset = host.startWithHeadset(model);
        standIn = host.standIn;
        host.start(new Intent(host.app, HeadsetSettingsActivity.class));
        host.settle();
        return headset;
    }

    @After
    public void stop() throws Exception {
        host.closeApp();
    }

    /** Opens the settings list's row with this title (scrolled to it) and returns its screen. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(int title) {
        Fragment list = shown();
        if (!(list instanceof app.headset.settings.SettingsFragment)) {
            host.tap("(back)");
            list = shown();
        }
        androidx.recyclerview.widget.RecyclerView rows = ((app.headset.settings.SettingsFragment) list).binding.recycler;
        String text = host.app.getString(title);
        rows.scrollToPosition(0);
        host.settle();
        for (int i = 0; i < rows.getAdapter().getItemCount() && !host.tap(text); i += 4) {
            rows.scrollToPosition(Math.min(i + 4, rows.getAdapter().getItemCount() - 1));
            host.settle();
        }
        return (T) shown();
    }

    private Fragment shown() {
        return ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The value the stand-in keeps for a setting command, awaited. */
    private void kept(int command, int... bytes) {
        byte[] expected = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) expected[i] = (byte) bytes[i];
        host.await(() -> java.util.Arrays.equals(expected, standIn.getSettings().get(command)));
        // The headset's answer, sent as it keeps the value, reaches the app.
        long end = System.currentTimeMillis() + 300;
        host.await(() -> System.currentTimeMillis() > end);
    }

    private void ancReachesTheHeadset(Headset.DeviceModel model, int onOff, int level, int timeout) {
        start(model);
        AncSettingsFragment anc = open(R.string.settings_anc);
        assertEquals(AncLevel.Off, anc.levelSelector.selectedItem.getPrvValue());
        assertEquals(0, (int) anc.timeSelector.selectedItem.getPrvValue());
        anc.binding.ancTwoView.performClick();
        kept(onOff, 1);
        kept(level, Headset.AncSetting.Low.getValue());
        // The timeouts show on the toggle's second side, each under its label.
        assertTrue(host.tap(host.app.getString(R.string.anc_time)));
        assertTrue(host.tap(host.app.getString(R.string.anc_timeout_2h)));
        kept(timeout, 120);
        anc = open(R.string.settings_anc);
        assertEquals(AncLevel.Low, anc.levelSelector.selectedItem.getPrvValue());
        assertEquals(120, (int) anc.timeSelector.selectedItem.getPrvValue());
    }

    /** ANC level and auto-off timeout on a v1 headset (C4 on, C6 level, C7 timeout). */
    @Test
    public void ancReachesAV1Headset() {
        ancReachesTheHeadset(Headset.DeviceModel.BbGo810, 0xC4, 0xC6, 0xC7);
    }

    /** The same on a v2 headset (2004, 2006, 2007). */
    @Test
    public void ancReachesAV2Headset() {
        ancReachesTheHeadset(Headset.DeviceModel.BbFit3200, 0x2004, 0x2006, 0x2007);
    }

    /** The voice-prompt volume slider and the SCO tone switch, from the headset's values to it and back. */
    private void voicePromptsReachTheHeadset(Headset.DeviceModel model, int volume, int tone, int initialVolume) {
        start(model);
        app.settings.voiceprompt.VoicePromptVolumeFragment vp = open(R.string.settings_vp_volume);
        if (initialVolume >= 0) assertEquals(initialVolume, vp.binding.volumeLevel);
        boolean toneOn = vp.binding.muteSwitch.isChecked();
        ((app.ui.binding.ScoSwitchBinding) vp.binding).seekBar.setProgress(3);
        kept(volume, 3);
        vp.binding.muteSwitch.performClick();
        kept(tone, toneOn ? 0 : 1);
        vp = open(R.string.settings_vp_volume);
        assertEquals(3, vp.binding.volumeLevel);
        assertEquals(!toneOn, vp.binding.muteSwitch.isChecked());
    }

    /** GAIA: written by 0236 and 0230, kept for their reads 0237 and 0231. */
    @Test
    public void voicePromptsReachAGaiaHeadset() {
        voicePromptsReachTheHeadset(Headset.DeviceModel.BbPro5100, 0x0237, 0x0231, 8);
    }

    /** v1 (C5, C0): its connection reads no prompt volume, so the screen starts from none. */
    @Test
    public void voicePromptsReachAV1Headset() {
        voicePromptsReachTheHeadset(Headset.DeviceModel.BbGo810, 0xC5, 0xC0, -1);
    }

    @Test
    public void voicePromptsReachAV2Headset() {
        voicePromptsReachTheHeadset(Headset.DeviceModel.BbFit3200, 0x2005, 0x2000, 8);
    }

    /** The SCO tone changed on the headset's side: the device update shows it, and the headset keeps it. */
    @Test
    public void scoToneChangedOnTheHeadsetIsKept() {
        Headset headset = start(Headset.DeviceModel.BbFit3200);
        app.settings.voiceprompt.VoicePromptVolumeFragment vp = open(R.string.settings_vp_volume);
        boolean toneOn = vp.binding.muteSwitch.isChecked();
        headset.scoToneEnabled = !toneOn;
        ((app.headset.ui.BaseHeadsetActivity) host.top()).onDeviceChanged(headset);
        host.settle();
        assertEquals(!toneOn, vp.binding.muteSwitch.isChecked());
        vp = open(R.string.settings_vp_volume);
        assertEquals(!toneOn, vp.binding.muteSwitch.isChecked());
    }

    /** HD voice: shown on as the headset has it, turned off, kept off. */
    private void hdVoiceReachesTheHeadset(Headset.DeviceModel model, int command) {
        start(model);
        app.settings.hdvoice.HdVoiceFragment hd = open(R.string.settings_hd_voice);
        assertEquals(true, hd.toggle.selectedItem.getPrvValue());
        assertTrue(host.tap(host.app.getString(R.string.settings_off)));
        kept(command, 0);
        hd = open(R.string.settings_hd_voice);
        assertEquals(false, hd.toggle.selectedItem.getPrvValue());
    }

    @Test
    public void hdVoiceReachesAGaiaHeadset() {
        hdVoiceReachesTheHeadset(Headset.DeviceModel.BbFit2100, 0x023D);
    }

    @Test
    public void hdVoiceReachesAV1Headset() {
        hdVoiceReachesTheHeadset(Headset.DeviceModel.BbFit3100, 0xCA);
    }

    @Test
    public void hdVoiceReachesAV2Headset() {
        hdVoiceReachesTheHeadset(Headset.DeviceModel.BbFit3150, 0x200B);
    }

    /** The mute reminder: turned on (15 minutes), then its timer picked (7 minutes) in SelectMuteTimerActivity. */
    private void muteReminderReachesTheHeadset(Headset.DeviceModel model, int command, int initial) {
        Headset headset = start(model);
        app.settings.mute.MuteReminderFragment mute = open(R.string.settings_mute_reminder);
        assertEquals(initial != 255, mute.switcher.selectedItem.getPrvValue());
        mute.binding.optionsContainer.getChildAt(initial != 255 ? 0 : 2).performClick();
        kept(command, initial != 255 ? 255 : 15);
        if (initial != 255) mute.binding.optionsContainer.getChildAt(2).performClick();
        kept(command, 15);
        mute.timerView.performClick();
        host.settle();
        com.jalbebex.backbeatcompanion.ui.headset.settings.mute.SelectMuteTimerActivity picker =
                (com.jalbebex.backbeatcompanion.ui.headset.settings.mute.SelectMuteTimerActivity) host.top();
        assertEquals(15, picker.binding.minutePicker.getValue());
        picker.binding.minutePicker.setValue(7);
        picker.finishWithValue();
        host.settle();
        kept(command, 7);
        mute = open(R.string.settings_mute_reminder);
        assertEquals(true, mute.switcher.selectedItem.getPrvValue());
        assertEquals("7 minutes", mute.timerView.getText().toString());
    }

    /** GAIA: written by 0261 [00 minutes], kept for its read 0260. */
    @Test
    public void muteReminderReachesAGaiaHeadset() {
        muteReminderReachesTheHeadset(Headset.DeviceModel.BbPro5100, 0x0260, 5);
    }

    /** v1 (D5): its connection reads no mute timer, so the screen starts from 0. */
    @Test
    public void muteReminderReachesAV1Headset() {
        muteReminderReachesTheHeadset(Headset.DeviceModel.BbFit6100, 0xD5, 0);
    }

    @Test
    public void muteReminderReachesAV2Headset() {
        muteReminderReachesTheHeadset(Headset.DeviceModel.BbFit3200, 0x2016, 5);
    }

    /** Smart sensors (GAIA only): the sensor's action and the sensors' switch. */
    @Test
    public void smartSensorReachesTheHeadset() {
        start(Headset.DeviceModel.BbPro5100);
        app.settings.smartsensor.SmartSensorFragment sensor = open(R.string.settings_smart_sensor);
        assertTrue(sensor.binding.enabledSwitch.isChecked());
        assertEquals(Headset.ButtonFunction.MuteMic, sensor.optionGroup.selectedItem.getPrvValue());
        sensor.binding.doffRadio.performClick();
        kept(0x0265, 1);
        sensor.binding.enabledSwitch.performClick();
        kept(0x0245, 1, 0, 1, 0);
        sensor = open(R.string.settings_smart_sensor);
        assertTrue(!sensor.binding.enabledSwitch.isChecked());
        assertEquals(Headset.ButtonFunction.CallTransfer, sensor.optionGroup.selectedItem.getPrvValue());
    }

    /** Touch controls: turned off for the kept timeout, then for one picked in SelectTouchControlTimeActivity. */
    private void touchControlsReachTheHeadset(Headset.DeviceModel model, int command) {
        start(model);
        app.ui.settings.headset.TouchControlsFragment touch = open(R.string.settings_touch_controls);
        assertEquals(false, touch.touchSwitch.selectedItem.getPrvValue());
        touch.binding.container.getChildAt(2).performClick();
        kept(command, 0, 15);
        touch.timerView.performClick();
        host.settle();
        com.jalbebex.backbeatcompanion.ui.headset.settings.touchcontrol.SelectTouchControlTimeActivity picker =
                (com.jalbebex.backbeatcompanion.ui.headset.settings.touchcontrol.SelectTouchControlTimeActivity) host.top();
        picker.binding.hourPicker.setValue(1);
        picker.binding.minutePicker.setValue(30);
        picker.finishWithResult();
        host.settle();
        kept(command, 0, 90);
        touch = open(R.string.settings_touch_controls);
        assertEquals(true, touch.touchSwitch.selectedItem.getPrvValue());
        assertEquals("1 hour, 30 minutes", touch.timerView.getText().toString());
        // Turned on again, the screen keeps the picked time (in the headset's row) for next time.
        touch.binding.container.getChildAt(0).performClick();
        kept(command, 0, 0);
        touch = open(R.string.settings_touch_controls);
        assertEquals("1 hour, 30 minutes", touch.timerView.getText().toString());
    }

    @Test
    public void touchControlsReachAV1Headset() {
        touchControlsReachTheHeadset(Headset.DeviceModel.BbGo410, 0xDC);
    }

    @Test
    public void touchControlsReachAV2Headset() {
        touchControlsReachTheHeadset(Headset.DeviceModel.BbFit3200, 0x201D);
    }

    /** The battery display is the app's own choice for the headset: kept in its row, shown in the list. */
    @Test
    public void batteryDisplayIsKept() {
        start(Headset.DeviceModel.BbFit2100);
        app.settings.battery.BatterySettingsFragment battery = open(R.string.settings_battery);
        assertEquals(battery.binding.batteryRadioTwo, selected(battery.binding.batteryRadioOne));
        battery.binding.batteryRadioOne.performClick();
        battery = open(R.string.settings_battery);
        assertEquals(battery.binding.batteryRadioOne, selected(battery.binding.batteryRadioOne));
        host.tap("(back)");
        assertEquals(host.app.getString(R.string.settings_battery_battery), summary(R.string.settings_battery));
    }

    /** The summary the settings list shows in the row with this title. */
    private static String summary(int title) {
        for (app.headset.settings.SettingsItem item : app.headset.settings.SettingsFragment.adapter.items) {
            if (item.titleRes == title) return item.summary;
        }
        return null;
    }

    private static Object selected(app.headset.ui.widget.RadioItemView<?> option) {
        return ((app.headset.ui.widget.RadioGroupController<?>) option.selectionListener).selectedItem;
    }

    /** Rename: the screen shows the headset's name, saves the new one and the list shows it. */
    private void renameReachesTheHeadset(Headset.DeviceModel model, java.util.function.Supplier<String> kept) {
        Headset headset = start(model);
        garrevan.GarreVanFragment name = open(R.string.settings_name);
        assertEquals(standIn.getName(), name.binding.nameEdit.getText().toString());
        name.binding.nameEdit.setText("Runner");
        name.binding.saveButton.performClick();
        host.settle();
        host.await(() -> "Runner".equals(kept.get()) && "Runner".equals(headset.name));
        host.settle();
        assertEquals("Runner", summary(R.string.settings_name));
        name = open(R.string.settings_name);
        assertEquals("Runner", name.binding.nameEdit.getText().toString());
    }

    @Test
    public void renameReachesAGaiaHeadset() {
        renameReachesTheHeadset(Headset.DeviceModel.BbPro5100,
                () -> standIn.getSettings().containsKey(0x0239) ? new String(standIn.getSettings().get(0x0239)) : null);
    }

    @Test
    public void renameReachesAV1Headset() {
        renameReachesTheHeadset(Headset.DeviceModel.BbGo810, () -> standIn.getName());
    }

    @Test
    public void renameReachesAV2Headset() {
        renameReachesTheHeadset(Headset.DeviceModel.BbFit3200, () -> standIn.getName());
    }

    /** The error a screen shows, and the toast's reset run so the next one shows. */
    private void assertError(int message) {
        host.await(() -> host.app.getString(message).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
    }

    /** A GAIA headset's refusal (the reply's status byte): the sensor's action goes back, the error shows. */
    @Test
    public void refusedGaiaWriteShowsTheError() {
        start(Headset.DeviceModel.BbPro5100);
        app.settings.smartsensor.SmartSensorFragment sensor = open(R.string.settings_smart_sensor);
        standIn.setRefuseWrites(true);
        sensor.binding.doffRadio.performClick();
        assertError(R.string.smartsensor_failed);
        assertEquals(Headset.ButtonFunction.MuteMic, sensor.optionGroup.selectedItem.getPrvValue());
        assertTrue(!standIn.getSettings().containsKey(0x0265));
    }

    /** A v1 headset's refusal (the result's status): the ANC level goes back to off, the error shows. */
    @Test
    public void refusedV1WriteShowsTheError() {
        start(Headset.DeviceModel.BbGo810);
        AncSettingsFragment anc = open(R.string.settings_anc);
        standIn.setRefuseWrites(true);
        anc.binding.ancOneView.performClick();
        assertError(R.string.anc_error);
        assertEquals(AncLevel.Off, anc.levelSelector.selectedItem.getPrvValue());
    }

    /** A v2 headset's refusal (the response's last byte): HD voice stays on, the error shows. */
    @Test
    public void refusedV2WriteShowsTheError() {
        start(Headset.DeviceModel.BbFit3200);
        app.settings.hdvoice.HdVoiceFragment hd = open(R.string.settings_hd_voice);
        standIn.setRefuseWrites(true);
        hd.binding.leftRadio.performClick();
        assertError(R.string.wideband_error);
        assertEquals(true, hd.toggle.selectedItem.getPrvValue());
        assertTrue(!standIn.getSettings().containsKey(0x200B));
    }
}
