/*
 * Checks the v1 and v2 command layers without a headset: clamping and byte order in command
 * payloads, the firmware-version parsers that keep the lower of two reported versions, the reply
 * dispatchers that route results and indications to their command, and the settings-snapshot
 * parsers that fill a Headset.Builder. Packets are written with bytes, and each handler is
 * subclassed anonymously to record every callback as "command:value" in call order.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.bluetooth.device.Headset;
import app.bluetooth.headset.core.firmware.lorvevel.response.BaseResponseHandler;
import app.device.events.PacketEventHandler;
import app.device.command.FwVersionCommand;
import app.device.command.TouchSensorSettingCommand;
import d.a.a.a.k1.i.command.CommandId;
import d.a.a.a.k1.i.command.FwVersionQuery;
import d.a.a.a.k1.i.command.MuteReminderTimerCommand;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LorvevelProtocolTest {
    /**
     * Narrows each int to a byte, so bytes at or above 0x80, such as 0xDC, can be written
     * unsigned.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    @Test
    public void v1TouchTimeoutIsClampedAndSentBigEndian() {
        // 900 is clamped to 600, sent as two big-endian bytes: 0x02 first, then 0x58 (0x0258 =
        // 600).
        TouchSensorSettingCommand command = new TouchSensorSettingCommand(900);
        // v1 command ids fit in one byte, unlike v2's 16-bit ids such as 0x2016.
        assertEquals(0xDC, command.getCommandType().getCommandId());
        assertArrayEquals(bytes(0x02, 0x58), command.toBytes());
    }

    @Test
    public void v2MuteReminderIsClampedToFifteenMinutes() {
        MuteReminderTimerCommand command = new MuteReminderTimerCommand(40);
        assertEquals(CommandId.MuteReminderTimer, command.getCommand());
        assertEquals(0x2016, command.getCommand().getCommandId());
        // 40 minutes is clamped to 15 and sent as a single byte.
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

    /** v1 replies: [3] command, [4] 0x49 result (status 0 = success) or 0x4A indication with its data. */
    @Test
    public void v1RepliesReachTheirCommand() {
        final List<String> seen = new ArrayList<>();
        PacketEventHandler handler = new PacketEventHandler() {
            @Override public void onFlagChanged(int command, boolean success) { seen.add(command + ":" + success); }
            @Override public void onPayloadReceived(int command, byte[] payload) { seen.add(command + ":" + payload.length); }
        };
        // v1 layout: byte 3 is the command and byte 4 the packet type. 0xD9 (217) with result
        // status 0 gives true, 0xC5 (197) with status 1 gives false, and the 0x4A indication for
        // 0xD0 (208) passes on its two data bytes.
        handler.dispatchPacket(bytes(0x04, 0xFF, 0x03, 0xD9, 0x49, 0x00));
        handler.dispatchPacket(bytes(0x04, 0xFF, 0x03, 0xC5, 0x49, 0x01));
        handler.dispatchPacket(bytes(0x04, 0xFF, 0x05, 0xD0, 0x4A, 0x01, 0x2C));
        // Results go to onFlagChanged and indications to onPayloadReceived, in packet order.
        assertEquals(List.of("217:true", "197:false", "208:2"), seen);
    }

    /** v2 replies: type 0x5B answers with the status last (0 = success), 0x5D indicates with data after 6 header bytes. */
    @Test
    public void v2RepliesReachTheirCommand() {
        final List<String> seen = new ArrayList<>();
        BaseResponseHandler handler = new BaseResponseHandler() {
            @Override public void fail(int command, boolean success) { seen.add(command + ":" + success); }
            @Override public void handle(int command, byte[] payload) { seen.add(command + ":" + payload.length); }
        };
        // The command id is passed in, and the packet also carries it little-endian at bytes 4-5
        // (0x1A, 0x20 for 0x201A = 8218). A trailing status 0 gives true and 1 gives false. The
        // 0x5D packet for 0x2011 (8209) leaves one data byte after its six header bytes.
        handler.onPacket(0x201A, bytes(0x05, 0x5B, 0x03, 0x00, 0x1A, 0x20, 0x00), 0x5B);
        handler.onPacket(0x201A, bytes(0x05, 0x5B, 0x03, 0x00, 0x1A, 0x20, 0x01), 0x5B);
        handler.onPacket(0x2011, bytes(0x05, 0x5D, 0x03, 0x00, 0x11, 0x20, 0x07), 0x5D);
        assertEquals(List.of("8218:true", "8218:false", "8209:1"), seen);
    }

    /** v1 settings snapshot (D1): product at 10-11 decides the model, taps at 12/13, charge frequency at 26-27. */
    @Test
    public void v1SnapshotFillsTheHeadset() {
        Headset.Builder builder = new Headset.Builder();
        // Reading by offset: product 0x01, 0x03 gives BbGo810; the tap bytes 0x0E (14) and 0x13
        // (19) give VolumeUp and ScrollEq; bytes 26-27, 0x01 and 0x2C, are big-endian 256 + 44 =
        // 300 for the charge frequency.
        app.device.command.SynchronousDataCommand.Parser.parseResponse(bytes(
                1, 1, 0x04, 0x07, 1, 0, 1, 1, 0, 2, 0x01, 0x03, 0x0E, 0x13, 0, 1, 3, 0, 0, 1, 1, 1, 0, 0, 0, 1, 0x01, 0x2C), builder);
        Headset headset = builder.headset;
        assertEquals(Headset.DeviceModel.BbGo810, headset.model);
        assertEquals(Headset.ButtonSide.Right, headset.primaryButtonSide);
        assertEquals(Headset.Language.German, headset.language);
        assertEquals(Headset.AncSetting.Low, headset.ancSetting);
        assertEquals(Headset.EqPreset.Bass, headset.eqPreset);
        assertEquals(Headset.ButtonAction.VolumeUp, headset.primaryAction);
        assertEquals(Headset.ButtonAction.ScrollEq, headset.secondaryAction);
        assertEquals(Headset.PlaybackState.Play, headset.playbackState);
        assertEquals(true, headset.wideband);
        assertEquals(true, headset.getTileOn());
        assertEquals(300, headset.chargeFrequency);
    }

    /** v2 settings snapshot (0x2012): byte 28 overrides the side, 26-27 the sensor threshold, 29 wideband. */
    @Test
    public void v2SnapshotFillsTheHeadset() {
        Headset.Builder builder = new Headset.Builder();
        // Reading by offset: product 0x01, 0x05 gives BbFit3150; the taps at 12/13 are 0x12
        // (OpenMic) and 0x04 (PrevTrack); byte 16 holds voice-prompt volume 9 and byte 22 the mute
        // timer of 5; bytes 26-27, 0x02 and 0x58, give 600; bytes 28 and 29 are both 1, giving
        // side Right and wideband on.
        d.a.a.a.k1.i.command.SynchronousDataCommand.Companion.applySynchronousData(bytes(
                1, 0, 0x04, 0x0C, 1, 8, 0, 1, 1, 1, 0x01, 0x05, 0x12, 0x04, 1, 0, 9, 0, 0, 1, 0, 1, 5, 6, 3, 0,
                0x02, 0x58, 1, 1), builder);
        Headset headset = builder.headset;
        assertEquals(Headset.DeviceModel.BbFit3150, headset.model);
        assertEquals(Headset.Language.French, headset.language);
        assertEquals(Headset.EqPreset.Bright, headset.eqPreset);
        assertEquals(Headset.ButtonAction.OpenMic, headset.primaryAction);
        assertEquals(Headset.ButtonAction.PrevTrack, headset.secondaryAction);
        assertEquals(9, headset.vpVolume);
        assertEquals(Headset.PlaybackState.Pause, headset.playbackState);
        assertEquals(5, headset.muteTimerLeft);
        assertEquals(600, headset.sensorThreshold);
        // Byte 28 sets the side, so this result comes from it rather than from anything the model
        // implies.
        assertEquals(Headset.ButtonSide.Right, headset.side);
        assertEquals(true, headset.wideband);
        assertEquals(false, headset.getTileOn());
    }
}
