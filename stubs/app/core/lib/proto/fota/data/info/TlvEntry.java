// Stand-in for the v2 (153x) FOTA library's type/value entry (the library can't be had).
package app.core.lib.proto.fota.data.info;

public class TlvEntry {
    public byte type;
    public byte value;
}
