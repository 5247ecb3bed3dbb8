/*
 * Checks the GAIA command layer without a headset: the tap-action write's request id and payload,
 * the mapping of a response id back to its command, the read parsers that fill a Headset.Builder,
 * and the battery parser's per-side fields. Each test writes raw bytes with the bytes helper and
 * compares them with a command's output or with the fields a parser sets.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import app.bluetooth.device.Headset;
import app.device.commands.CommandId;
import app.device.commands.ReadBatteryCommand;
import app.device.commands.ReadEqCommand;
import app.device.commands.ReadPidInfoCommand;
import app.device.commands.ReadTileCommand;
import app.device.commands.WriteTapActionsCommand;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application replaces the manifest's application class, so the app's own start-up does
 * not run around these pure byte tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GaiaProtocolTest {
    /**
     * Narrows each int to a byte, so payloads can be written as unsigned values; 0xC8, for
     * example, is stored as -56, the same byte a command produces.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    @Test
    public void tapActionsGoOutAsThreeTriplesUnderTheirRequestId() {
        WriteTapActionsCommand command = new WriteTapActionsCommand(14, 19, 15);
        assertEquals(0x023A, command.getCommandId().getRequestId());
        // Three groups of four bytes: slot index 0, 1 or 2, then that slot's action code three
        // times (14, 19, 15 in constructor order).
        assertArrayEquals(bytes(0, 14, 14, 14, 1, 19, 19, 19, 2, 15, 15, 15), command.getPayload());
        // The response id is the request id with bit 0x8000 set (0x023A | 0x8000 = 0x823A), and it
        // must map back to the same command.
        assertEquals(CommandId.WriteTapActions, CommandId.Companion.fromResponseId(0x823A));
    }

    @Test
    public void readRepliesFillTheHeadset() {
        Headset.Builder builder = new Headset.Builder();
        // getRemoteDevice needs a well-formed address; the text itself has no meaning here.
        builder.setDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("E4:22:A5:12:34:56"));
        // The model's own bytes are fed back as the product id, so the parser must turn them back
        // into BbPro5100.
        byte[] id = Headset.DeviceModel.BbPro5100.toBytes();
        // [status, product id, info byte]
        ReadPidInfoCommand.PidInfoResponseParser.parse(bytes(0, id[0], id[1], 7), builder);
        ReadTileCommand.TileParser.parse(bytes(0, 1), builder);
        ReadEqCommand.EqResponseParser.parse(bytes(0, 2), builder);
        Headset headset = builder.headset;
        assertEquals(Headset.DeviceModel.BbPro5100, headset.model);
        assertEquals(Headset.ButtonSide.Right, headset.side);
        assertTrue(headset.tileEnabled);
        assertTrue(headset.tileAvailable);
        assertEquals(Headset.EqPreset.Bass, headset.eqPreset);
    }

    @Test
    public void batteryReplyGivesEachSideItsOwnLevel() {
        // [status, primary level, max, raw, secondary level, max, raw], 16 bits each
        byte[] payload = bytes(0, 0, 50, 0, 100, 0, 7, 0, 25, 0, 100, 0, 9);
        // Fields are 16-bit and big-endian: bytes 0, 50 read as 50, not 12800. The primary level
        // comes from the first group, and the secondary percent (0, 25) and raw value (0, 9) from
        // the second group of this 13-byte payload.
        assertEquals(50, ReadBatteryCommand.BatteryParser.parseLevelPercent(payload));
        assertEquals(25, ReadBatteryCommand.BatteryParser.parsePercentIfLong(payload));
        assertEquals(9, ReadBatteryCommand.BatteryParser.parseRawIfLong(payload));
    }
}
