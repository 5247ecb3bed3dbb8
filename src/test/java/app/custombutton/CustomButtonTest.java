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
public class CustomButtonTest {
    private final StartApp.Host host = new StartApp.Host(null);
    private StandInHeadset standIn;
    private Headset headset;

    /** The next test's app start makes its own device manager and speech (static singletons). */
    @After
    public void closeApp() throws Exception {
        standIn.drop();
        java.lang.reflect.Field instance = PltDeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppStartup.instance = null;
    }

    private void startWithHeadset(Headset.DeviceModel model) throws Exception {
        host.setBluetooth(true);
        standIn = StandInHeadset.present(host.app, model);
        SettingsStore.getInstance(host.app).setTourCompleted(true);
        host.launch();
        // The app bound its services before the host had made them: the device service gets the
        // start the app sent it, and the custom button connection binds again.
        ServicePltDeviceManager manager = (ServicePltDeviceManager) ServiceLocator.getInstance().deviceManager;
        await(() -> manager.getService() != null);
        for (Intent started; (started = shadowOf(host.app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(JalbebexService.class.getName()) && started.getExtras() != null) {
                manager.getService().onStartCommand(started, 0, 1);
            }
        }
        CustomButtonServiceConnection.instance.bind(host.app);
        // The system's speech engine reports itself ready.
        TextToSpeech speech = AppStartup.getInstance(host.app).textToSpeech;
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        await(() -> (headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice()) != null);
        // The headset was paired with the app before: it has its row. The services hear of it on the main thread.
        ServiceLocator.getInstance().headsetRepository.registerHeadset(headset);
        host.settle();
    }

    private CustomButtonFragment openCustomButton() {
        host.start(new Intent(host.app, HeadsetSettingsActivity.class)
                .putExtra(HeadsetSettingsActivity.EXTRA_SETTING, HeadsetSettingsActivity.SettingsSection.CustomButton));
        host.settle();
        return (CustomButtonFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(com.jalbebex.backbeatcompanion.R.id.fragment_container);
    }

    /** Picks an action in the open popup menu, as the user taps its row. */
    private void pick(android.widget.PopupWindow popup, Headset.ButtonAction action) {
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        RecyclerView list = find(content, RecyclerView.class);
        FeatureAdapter adapter = (FeatureAdapter) list.getAdapter();
        list.findViewHolderForAdapterPosition(adapter.features.indexOf(action)).itemView.performClick();
        host.settle();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextToSpeech speech() {
        return AppStartup.instance.textToSpeech;
    }

    private void awaitSaid(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!text.equals(shadowOf(speech()).getLastSpokenText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, shadowOf(speech()).getLastSpokenText());
    }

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

    private void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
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

    /** A tap action the headset refuses shows the error (a v1 headset: GAIA answers only successful writes). */
    @Test
    public void refusedTapWriteShowsTheError() throws Exception {
        startWithHeadset(Headset.DeviceModel.BbGo810);
        standIn.setRefuseWrites(true);
        CustomButtonFragment fragment = openCustomButton();
        fragment.binding.primaryButton.performClick();
        pick(fragment.singleTapPopup, Headset.ButtonAction.Stopwatch);
        assertEquals(host.app.getString(R.string.custom_button_set_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private void tap(Headset.ButtonAction action) {
        standIn.sendButton(GaiaDeviceManager.Companion.getActionCodes().get(action));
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
