// Stand-in for the v2 (153x) link library's ping (the library can't be had): race 0x0D00, which the
// headset answers with its relay destinations.
package app.packet.cmd.reply;

import app.packet.Packet;

public class PingCommand extends Packet {
    public PingCommand() {
        super((byte) 0x5A, 0x0D00, new byte[0]);
    }
}
