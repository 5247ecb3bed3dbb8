// Stand-in for the v2 (153x) FOTA library's flash partition (the library can't be had): its id, address and length.
package app.core.lib.proto.fota.data.info;

public class PartitionInfo {
    public byte id;
    public int address;
    public int length;
}
