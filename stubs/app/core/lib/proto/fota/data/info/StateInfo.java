// Stand-in for the v2 (153x) FOTA library's FOTA state entry (the library can't be had): state id and value.
package app.core.lib.proto.fota.data.info;

public class StateInfo {
    public byte id;
    public int state;
}
