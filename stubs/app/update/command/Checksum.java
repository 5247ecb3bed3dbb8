// Stand-in for the v1 update SDK's frame checksum (the SDK can't be had).
package app.update.command;

public final class Checksum {
    private Checksum() {
    }

    public static void apply(byte[] frame) {
    }
}
