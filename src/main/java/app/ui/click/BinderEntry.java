package app.ui.click;

import androidx.databinding.adapters.SeekBarBindingAdapter;

/**
 * Pairs a Marker with an index. Marker declares no members.
 */
public final class BinderEntry implements SeekBarBindingAdapter.OnProgressChanged {
    public final int index;

    public final Marker tag;

    public BinderEntry(Marker tag, int index) {
        this.tag = tag;
        this.index = index;

    }

    public interface Marker {
    }
}
