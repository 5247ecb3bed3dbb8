// Stand-in for the v1 update SDK's memory kinds (the SDK can't be had).
package app.update.memory;

public enum MemoryType {
    INTERNAL, EXTERNAL
}
