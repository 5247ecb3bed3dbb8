package app.ui.click;

import android.widget.SeekBar;

import androidx.databinding.adapters.SeekBarBindingAdapter;

/**
 * Pairs a Marker with an index, and hands each progress change of a seek bar to the Marker with
 * that index.
 */
public final class BinderEntry implements SeekBarBindingAdapter.OnProgressChanged {
    public final int index;

    public final Marker tag;

    public BinderEntry(Marker tag, int index) {
        this.tag = tag;
        this.index = index;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tag.onProgressChanged(index, seekBar, progress, fromUser);
    }

    public interface Marker {
        void onProgressChanged(int index, SeekBar seekBar, int progress, boolean fromUser);
    }
}
