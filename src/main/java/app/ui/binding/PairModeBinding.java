/*
 * Abstract base binding for the pair-mode instructions. It holds the action button and six
 * variables: the activity, four resource ids for the texts, and an image. A concrete binding
 * renders them. The setters are abstract, so this class itself never marks anything dirty.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.pairing.PairModeInstructionsActivity;

/**
 * Binding for the pair-mode instructions: the texts and image of one model, and the button that
 * goes on to pairing.
 */
public abstract class PairModeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final PltButton actionButton;
    // variables
    @Bindable
    public PairModeInstructionsActivity mActivity;
    /**
     * The four *Res fields hold resource ids as ints and stay 0 until set.
     */
    @Bindable
    public int mTitleRes;
    @Bindable
    public int mSubtitleRes;
    @Bindable
    public int mDescriptionRes;
    @Bindable
    public int mButtonRes;
    @Bindable
    public Drawable mImage;

    /**
     * The action button arrives already found by the concrete binding's view mapping, and is
     * stored as given.
     */
    public PairModeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PltButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }
    /**
     * Callers are meant to change the variables through these setters; writing a field directly
     * carries no change notice.
     */
    public abstract void setActivity(@Nullable PairModeInstructionsActivity Activity);
    public abstract void setTitleRes(int TitleRes);
    public abstract void setSubtitleRes(int SubtitleRes);
    public abstract void setDescriptionRes(int DescriptionRes);
    public abstract void setButtonRes(int ButtonRes);
    public abstract void setImage(@Nullable Drawable Image);
}
