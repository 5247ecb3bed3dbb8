// Stand-in for the GAIA library's packet (the library can't be had): one GAIA frame on the RFCOMM
// link, FF 01 00 <payload length> 00 0A <id hi> <id lo> <payload>; b is the command id, c the payload.
package d.k.b.a.a.c;

public class a {
    public static final int VENDOR = 0x000A;
    public final int b;
    public final byte[] c;

    public a(int id, byte[] payload) {
        b = id;
        c = payload == null ? new byte[0] : payload;
    }

    /** The frame's bytes. */
    public byte[] a() {
        byte[] frame = new byte[8 + c.length];
        frame[0] = (byte) 0xFF;
        frame[1] = 1;
        frame[3] = (byte) c.length;
        frame[4] = (byte) (VENDOR >> 8);
        frame[5] = (byte) VENDOR;
        frame[6] = (byte) (b >> 8);
        frame[7] = (byte) b;
        System.arraycopy(c, 0, frame, 8, c.length);
        return frame;
    }

    /** Parses a whole frame (header included). */
    public static a a(byte[] frame) {
        int id = ((frame[6] & 0xFF) << 8) | (frame[7] & 0xFF);
        byte[] payload = new byte[frame.length - 8];
        System.arraycopy(frame, 8, payload, 0, payload.length);
        return new a(id, payload);
    }
}
