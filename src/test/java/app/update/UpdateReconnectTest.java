package app.update;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.bluetooth.device.Headset;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.services.sdk.update.FirmwareUpdateService;
import java.time.Duration;
import org.junit.Test;

/** The headset drops out while it restarts into the new firmware and does not come back. */
public class UpdateReconnectTest extends FirmwareUpdateRun {
    @Test
    public void aHeadsetThatDoesNotComeBackEndsInTheReconnectFailure() throws Exception {
        offer(Headset.DeviceModel.BbFit2100, "2.1.0.0", null, image("2.1.0.0"), null);
        openUpdate();
        standIn.setStaysAway(true);
        runUntil(() -> FirmwareUpdateService.launcher.getLogMessages().contains("Starting reconnection timer"));
        // The app waits 90 seconds for the headset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        runUntil(() -> shows(R.string.update_fail_reconnect));
        assertTrue(shows(R.string.update_fail_reconnect));
    }
}
