/*
 * Declares the view fields and bound variables for the fragment_custom_button layout: a presenter
 * fragment, a Headset that carries the button's two actions, and a flag that switches between the
 * basic and the advanced views. The subclass implements the three abstract setters, each of which
 * stores its value, marks it dirty and requests a rebind. inflate builds that subclass through
 * ViewDataBinding.inflateInternal with the default component. The subclass's click handling and
 * view updates read these public fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset;
import app.settings.features.CustomButtonFragment;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.PltFeatureToggle;

public abstract class FragmentCustomButtonBinding extends ViewDataBinding {
    /**
     * Read when a click arrives; while it is null, every click handler in the subclass does
     * nothing.
     */
    public CustomButtonFragment presenter;
    public Headset customButton;
    /**
     * False by default, which the subclass binds as the basic view set.
     */
    public boolean showAdvanced;
    public final TextView titleText;
    public final PltButton primaryButton;
    public final PltButton secondaryButton;
    public final LinearLayout buttonsLayout;
    public final TextView labelText;
    public final LinearLayout sectionDouble;
    public final LinearLayout sectionTaps;
    public final LinearLayout sectionVolume;
    public final LinearLayout popupContainer;
    public final TextView subtitleText;
    public final TextView hintText;
    public final PltFeatureToggle featureToggle;

    /**
     * Parameter names differ from the fields they fill: textView becomes titleText, primaryBtn
     * becomes primaryButton and sectionSingle becomes buttonsLayout, so callers must match by
     * position.
     */
    public FragmentCustomButtonBinding(Object obj,
            View view,
            int localFieldCount,
            TextView textView,
            PltButton primaryBtn,
            PltButton secondaryButton,
            LinearLayout sectionSingle,
            TextView labelText,
            LinearLayout sectionDouble,
            LinearLayout sectionTaps,
            LinearLayout sectionVolume,
            LinearLayout popupContainer,
            TextView subtitleText,
            TextView hintText,
            PltFeatureToggle featureToggle) {
        super(obj, view, localFieldCount);
        this.titleText = textView;
        this.primaryButton = primaryBtn;
        this.secondaryButton = secondaryButton;
        this.buttonsLayout = sectionSingle;
        this.labelText = labelText;
        this.sectionDouble = sectionDouble;
        this.sectionTaps = sectionTaps;
        this.sectionVolume = sectionVolume;
        this.popupContainer = popupContainer;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.featureToggle = featureToggle;
    }

    /**
     * The implementation reads primaryAction and secondaryAction from this Headset when it
     * rebinds, and treats a null Headset as if both actions were null.
     */
    public abstract void setCustomButton(Headset customButton);

    public abstract void setShowAdvanced(boolean showAdvanced);

    public static FragmentCustomButtonBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        return (FragmentCustomButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_custom_button, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public abstract void setPresenter(CustomButtonFragment presenter);
}
