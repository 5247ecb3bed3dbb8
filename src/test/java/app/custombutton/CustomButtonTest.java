package app.custombutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.StartApp;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.bluetooth.device.Headset;
import app.bluetooth.device.PltDeviceManager;
import app.bluetooth.device.ServicePltDeviceManager;
import app.headset.standin.StandInHeadset;
import com.jalbebex.services.sdk.JalbebexService;
import app.settings.features.CustomButtonFragment;
import app.settings.features.FeatureAdapter;
import app.support.AppStartup;
import app.command.GaiaDeviceManager;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;
import app.support.ServiceLocator;
import app.support.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class CustomButtonTest extends CustomButtonHost {
    /**
     * A double tap set to Timer in My Tap reaches the headset: it reads back after reconnecting. The
     * headset's tap starts the timer, which ends after its length and says so.
     */
    @Test
    public void timerTapStartsTheTimerAndItAnnouncesItsEnd() throws Exception {
        startWithHeadset(Headset.DeviceModel.BbFit3200);
        CustomButtonFragment fragment = openCustomButton();
        fragment.binding.primaryButton.performClick();
        pick(fragment.singleTapPopup, Headset.ButtonAction.Timer);
        standIn.drop();
        await(() -> ServiceLocator.getInstance().deviceManager.getConnectedDevice() == null);
        standIn.present();
        await(() -> ServiceLocator.getInstance().deviceManager.getConnectedDevice() != null
                && ServiceLocator.getInstance().deviceManager.getConnectedDevice().secondaryAction == Headset.ButtonAction.Timer);
        host.settle();

        standIn.sendButton(app.device.settings.v2.LorvevelDeviceManager.Companion.getActionCodes().get(Headset.ButtonAction.Timer));
        awaitSaid(host.app.getString(R.string.button_timer_start));
        assertTrue(CustomButtonEventService.buttonActions.get(Headset.ButtonAction.Timer).isActive());

        // The timer's length (a minute unless set in SetTimerActivity) passes: it stops and says so.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(shadowOf(speech()).getSpokenTextList().contains(host.app.getString(R.string.button_timer_stop)));
        assertFalse(CustomButtonEventService.buttonActions.get(Headset.ButtonAction.Timer).isActive());
    }


    /**
     * My Tap opened from the headset settings list (the headset reaches it after its first binding
     * pass) shows both headings; the single tap's row changes the single tap alone, on the headset.
     */
    @Test
    public void myTapFromTheSettingsListChangesTheSingleTap() throws Exception {
        startWithHeadset(Headset.DeviceModel.BbFit3100);
        // The list as a fresh start shows it: scrolled to its top.
        app.headset.settings.SettingsFragment.savedScrollOffset = 0;
        host.start(new Intent(host.app, HeadsetSettingsActivity.class));
        host.settle();
        assertTrue(host.tap(host.app.getString(R.string.settings_custom_button)));
        CustomButtonFragment fragment = (CustomButtonFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        java.util.List<String> texts = new java.util.ArrayList<>();
        StartApp.Host.collect(fragment.getView(), texts);
        assertTrue(texts.contains(host.app.getString(R.string.custom_button_single_tap)));
        assertTrue(texts.contains(host.app.getString(R.string.custom_button_double_tap)));
        assertFalse(texts.contains(host.app.getString(R.string.role_switching, "...")));

        assertTrue(host.tap(f.x.y.b(host.app, headset.primaryAction)));
        pick(fragment.doubleTapPopup, Headset.ButtonAction.TimeOfDay);
        await(() -> standIn.getSettings().containsKey(0xC8));
        assertEquals(app.device.lorvevel.LorvevelDeviceManager.Companion.getActionCodes().get(Headset.ButtonAction.TimeOfDay).intValue(),
                standIn.getSettings().get(0xC8)[0]);
        assertFalse(standIn.getSettings().containsKey(0xC9));
    }

    /** On a v1 headset the ANC tap turns ANC on at Low, and the EQ tap moves to the next preset: both reach the headset. */
    @Test
    public void ancAndEqTapsChangeTheHeadset() throws Exception {
        startWithHeadset(Headset.DeviceModel.BbFit6100);
        standIn.sendButton(app.device.lorvevel.LorvevelDeviceManager.Companion.getActionCodes().get(Headset.ButtonAction.ToggleAnc));
        await(() -> standIn.getSettings().containsKey(0xC6));
        assertEquals(1, standIn.getSettings().get(0xC4)[0]);
        awaitSaid(host.app.getString(R.string.button_anc_prompt, host.app.getString(R.string.settings_anc_low)));

        standIn.sendButton(app.device.lorvevel.LorvevelDeviceManager.Companion.getActionCodes().get(Headset.ButtonAction.ScrollEq));
        await(() -> standIn.getSettings().containsKey(0xF7));
        assertEquals(Headset.EqPreset.Bright.ordinal(), standIn.getSettings().get(0xF7)[0]);
    }

    /** A tap action the headset refuses shows the error (a v1 headset). */
    @Test
    public void refusedTapWriteShowsTheError() throws Exception {
        startWithHeadset(Headset.DeviceModel.BbGo810);
        standIn.setRefuseWrites(true);
        CustomButtonFragment fragment = openCustomButton();
        fragment.binding.primaryButton.performClick();
        pick(fragment.singleTapPopup, Headset.ButtonAction.Stopwatch);
        assertEquals(host.app.getString(R.string.custom_button_set_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The stopwatch starts and stops on the headset's taps; tell time speaks the clock. */
    @Test
    public void stopwatchAndTellTimeTaps() throws Exception {
        startWithHeadset(Headset.DeviceModel.BbFit2100);
        tap(Headset.ButtonAction.Stopwatch);
        awaitSaid(host.app.getString(R.string.button_stopwatch_start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(Headset.ButtonAction.Stopwatch);
        long end = System.currentTimeMillis() + 5000;
        while (CustomButtonEventService.buttonActions.get(Headset.ButtonAction.Stopwatch).isActive() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(speech()).getSpokenTextList().contains(host.app.getString(R.string.button_stopwatch_stop)));

        int spoken = shadowOf(speech()).getSpokenTextList().size();
        tap(Headset.ButtonAction.TimeOfDay);
        end = System.currentTimeMillis() + 5000;
        while (shadowOf(speech()).getSpokenTextList().size() == spoken && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(speech()).getLastSpokenText().matches(".*\\d{1,2}:\\d{2}.*"));
    }
}
