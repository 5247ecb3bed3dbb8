package app.ui.click;

import f.l.h.e_2;

/**
 * Pairs a Marker with an index. Marker declares no members.
 */
public final class BinderEntry implements e_2 {
    public final int index;

    public final Marker tag;

    public BinderEntry(Marker tag, int index) {
        this.tag = tag;
        this.index = index;

    }

    public interface Marker {
    }
}
