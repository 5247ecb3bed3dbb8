package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.bluetooth.device.Headset;
import app.device.command.FwVersionCommand;
import app.device.command.TouchSensorSettingCommand;
import d.a.a.a.k1.i.command.CommandId;
import d.a.a.a.k1.i.command.FwVersionQuery;
import d.a.a.a.k1.i.command.MuteReminderTimerCommand;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LorvevelProtocolTest {
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    @Test
    public void v1TouchTimeoutIsClampedAndSentBigEndian() {
        TouchSensorSettingCommand command = new TouchSensorSettingCommand(900);
        assertEquals(0xDC, command.getCommandType().getCommandId());
        assertArrayEquals(bytes(0x02, 0x58), command.toBytes());
    }

    @Test
    public void v2MuteReminderIsClampedToFifteenMinutes() {
        MuteReminderTimerCommand command = new MuteReminderTimerCommand(40);
        assertEquals(CommandId.MuteReminderTimer, command.getCommand());
        assertEquals(0x2016, command.getCommand().getCommandId());
        assertArrayEquals(bytes(15), command.getPayload());
    }

    /** Both buds report a version; the lower one is the headset's. */
    @Test
    public void v1ReportsTheLowerOfTheTwoVersions() {
        Headset.Builder builder = new Headset.Builder();
        FwVersionCommand.Companion.parseResponse(bytes(1, 0, 0, 2, 0, 0, 1, 0, 0, 1, 0, 5), builder);
        assertEquals("1.0.1.5", builder.headset.firmwareVersion);
    }

    @Test
    public void v2ReportsTheLowerOfTheTwoVersions() {
        Headset.Builder builder = new Headset.Builder();
        FwVersionQuery.FwVersionParser.parseVersion(bytes(1, 0, 0, 1, 0, 5, 1, 0, 0, 2, 0, 0), builder);
        assertEquals("1.0.1.5", builder.headset.firmwareVersion);
    }
}
