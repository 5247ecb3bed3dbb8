// Stand-in for the v2 (153x) FOTA library's race packet (the library can't be had): a command's
// type, id and payload; raw() gives its frame (05 type len id payload, as d.c.a.b.a.a.a builds it).
package app.packet;

public class Packet {
    public final byte type;
    public final int id;
    public final byte[] payload;

    public Packet(byte type, int id, byte[] payload) {
        this.type = type;
        this.id = id;
        this.payload = payload;
    }

    public boolean done;
    public String label;

    public void markDone() {
        done = true;
    }

    public byte[] raw() {
        return new d.c.a.b.a.a.a(type, id, payload).a();
    }
}
