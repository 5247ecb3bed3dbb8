/*
 * Abstract base binding for the open mic layout. It holds the two status icons, the left and right
 * earbud containers with their images and feet, and the slider container, along with three
 * bindable variables for a concrete binding to read. It only stores the views it is given: it
 * declares no setters and does not inflate anything.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import openmic.EmptyFragment;

/**
 * Base binding for fragment_tws5100_open_mic: the two status icons, each earbud's container, image
 * and foot, and the slider container; the level and time shown, and the settings model.
 */
public abstract class ImageGridBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView levelIcon;
    @NonNull
    public final ImageView timeIcon;
    @NonNull
    public final RelativeLayout containerLeft;
    @NonNull
    public final RelativeLayout containerRight;
    @NonNull
    public final ImageView earbudLeft;
    @NonNull
    public final ImageView earbudRight;
    @NonNull
    public final View footLeft;
    @NonNull
    public final View footRight;
    @NonNull
    public final LinearLayout sliderContainer;
    // variables
    @Bindable
    public EmptyFragment mSettingsModel;
    /**
     * Int variables, so the level and time read as 0 until they are set.
     */
    @Bindable
    public int mStatusLevel;
    @Bindable
    public int mStatusTime;

    /**
     * The nine views come in the same order as the fields and are stored unchanged. Swapping two
     * arguments of the same type, such as the left and right earbud images, still compiles but
     * wires the wrong view.
     */
    public ImageGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView levelIcon, ImageView timeIcon, RelativeLayout containerLeft, RelativeLayout containerRight
        , ImageView earbudLeft, ImageView earbudRight, View footLeft, View footRight, LinearLayout sliderContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.levelIcon = levelIcon;
        this.timeIcon = timeIcon;
        this.containerLeft = containerLeft;
        this.containerRight = containerRight;
        this.earbudLeft = earbudLeft;
        this.earbudRight = earbudRight;
        this.footLeft = footLeft;
        this.footRight = footRight;
        this.sliderContainer = sliderContainer;
    }
}
