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
import app.headset.standin.StandInHeadset;
import app.settings.features.CustomButtonFragment;
import app.settings.features.FeatureAdapter;
import app.support.AppStartup;
import app.command.GaiaDeviceManager;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;

/** The app started with a stand-in headset, for the My Tap tests: the screen, its popup, the speech. */
public abstract class CustomButtonHost {
    protected final StartApp.Host host = new StartApp.Host(null);
    protected StandInHeadset standIn;
    protected Headset headset;

    /** The next test's app start makes its own device manager and speech, and may show a toast (static singletons). */
    @After
    public void closeApp() throws Exception {
        app.support.DialogHelper.toast = null;
        host.closeApp();
        AppStartup.instance = null;
    }

    protected void startWithHeadset(Headset.DeviceModel model) throws Exception {
        headset = host.startWithHeadset(model);
        standIn = host.standIn;
        // The app bound the custom button service before the host had made it: its connection binds again.
        CustomButtonServiceConnection.instance.bind(host.app);
        // The system's speech engine reports itself ready.
        TextToSpeech speech = AppStartup.getInstance(host.app).textToSpeech;
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        host.settle();
    }

    protected CustomButtonFragment openCustomButton() {
        host.start(new Intent(host.app, HeadsetSettingsActivity.class)
                .putExtra(HeadsetSettingsActivity.EXTRA_SETTING, HeadsetSettingsActivity.SettingsSection.CustomButton));
        host.settle();
        return (CustomButtonFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(com.jalbebex.backbeatcompanion.R.id.fragment_container);
    }

    /** Picks an action in the open popup menu, as the user taps its row. */
    protected void pick(android.widget.PopupWindow popup, Headset.ButtonAction action) {
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        RecyclerView list = find(content, RecyclerView.class);
        FeatureAdapter adapter = (FeatureAdapter) list.getAdapter();
        list.findViewHolderForAdapterPosition(adapter.features.indexOf(action)).itemView.performClick();
        host.settle();
    }

    protected static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static TextToSpeech speech() {
        return AppStartup.instance.textToSpeech;
    }

    protected void awaitSaid(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!text.equals(shadowOf(speech()).getLastSpokenText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(text, shadowOf(speech()).getLastSpokenText());
    }

    /** Runs the clock, as awaitSaid does: a frame the screen asked for holds the main thread's messages until the clock reaches it. */
    protected void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(met);
    }


    protected void tap(Headset.ButtonAction action) {
        standIn.sendButton(GaiaDeviceManager.Companion.getActionCodes().get(action));
    }

}
