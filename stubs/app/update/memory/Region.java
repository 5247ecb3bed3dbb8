// Stand-in for the v1 update SDK's memory region (the SDK can't be had): its kind (a MemoryType
// ordinal) and its size name ("8M", "16M", ...).
package app.update.memory;

public class Region {
    public int type;
    public String name;

    public Region(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
