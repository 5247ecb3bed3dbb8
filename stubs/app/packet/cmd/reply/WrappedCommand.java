// Stand-in for the v2 (153x) FOTA library's relay wrapper (the library can't be had): a command for
// the partner earbud, wrapped in the relay command 0x0D01 with the partner's destination bytes.
package app.packet.cmd.reply;

import app.core.lib.proto.fota.data.info.TlvEntry;
import app.packet.Packet;

public class WrappedCommand extends Packet {
    public WrappedCommand(TlvEntry dst, Packet cmd) {
        super((byte) 0x5A, 0x0D01, concat(dst == null ? null : new byte[] {dst.type, dst.value}, cmd.raw()));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[(a == null ? 0 : a.length) + b.length];
        if (a != null) System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, out.length - b.length, b.length);
        return out;
    }
}
