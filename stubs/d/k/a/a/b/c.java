// Stand-in for the GAIA library's packet manager (the library can't be had). a(id, payload) builds
// a packet and a(packet) sends it over the connected BR/EDR link (d.k.a.a.e.d_2). Frames the link
// reads come back here: an answer (id with bit 0x8000) goes to the listener's b(packet), an event
// notification (0x4003) to its a(packet); once the link is up the listener's start() is called.
package d.k.a.a.b;

public class c {
    public static final int ACK = 0x8000;
    public static final int EVENT_NOTIFICATION = 0x4003;

    public interface c_2 {
        void a(d.k.b.a.a.c.a packet);
        void b(d.k.b.a.a.c.a packet);
        void a(int primaryLevel, int secondaryLevel);
        void a(int value);
        void a(int first, int second, int third);
        void a(boolean enabled);
        void b(int value);
        void b(boolean enabled);
        void start();
    }

    /** The app's manager (the last one made): the link hands it what it reads. */
    static volatile c current;

    private final c_2 listener;

    public c(c_2 listener, int transport) {
        this.listener = listener;
        current = this;
    }

    public d.k.b.a.a.c.a a(int id, byte[] payload) {
        return new d.k.b.a.a.c.a(id, payload);
    }

    public void a(d.k.b.a.a.c.a packet) {
        d.k.a.a.e.d_2 link = d.k.a.a.e.d_2.connected;
        if (link != null) {
            link.a(packet.a());
        }
    }

    /** Called by the link for every frame it reads. */
    public static void received(byte[] frame) {
        d.k.b.a.a.c.a packet = d.k.b.a.a.c.a.a(frame);
        c manager = current;
        if (manager == null) return;
        if ((packet.b & ACK) != 0) {
            manager.listener.b(packet);
        } else if (packet.b == EVENT_NOTIFICATION) {
            manager.listener.a(packet);
        }
    }

    /** Called by the link once it is connected. */
    public static void connected() {
        c manager = current;
        if (manager != null) manager.listener.start();
    }
}
