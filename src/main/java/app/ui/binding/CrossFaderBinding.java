/*
 * Abstract binding for the cross-fader screen. It keeps the vertical seek bar, container, frame
 * and toolbar views, and declares setters for the bound activity and the progress value, which a
 * generated subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.jalbebex.backbeatcompanion.ui.headset.settings.openmic.CrossFaderActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class CrossFaderBinding extends ViewDataBinding {
    public final VerticalSeekBar seekBar;
    public final LinearLayout container;
    public final FrameLayout frame;
    public final PltToolbar toolbar;
    public CrossFaderActivity activity;
    public int progress;
    public CrossFaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , VerticalSeekBar seekBar
        , LinearLayout container
        , ImageView leftIcon
        , FrameLayout frame
        , PltToolbar toolbar
    ) {
        // leftIcon is accepted but not stored in a field, so this class gives no direct handle to
        // it.
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.container = container;
        this.frame = frame;
        this.toolbar = toolbar;
    }
    public abstract void setActivity(CrossFaderActivity activity);
    public abstract void setProgress(int progress);
}
