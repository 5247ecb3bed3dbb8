/*
 * Holds typed references to the views of the fragment_anc layout: three AncRadioView options,
 * three AncTimeoutRadioView entries, the two LinearLayout containers and a PltFeatureToggle. The
 * class has no variables or binding logic of its own. A concrete subclass passes in the views it
 * has found, and the static inflate method builds an instance from the layout resource. Every
 * field is final and is set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltFeatureToggle;
import com.jalbebex.backbeatcompanion.ui.headset.settings.anc.AncRadioView;
import com.jalbebex.backbeatcompanion.ui.headset.settings.anc.AncTimeoutRadioView;

public abstract class AncSettingsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout ancOptionsLayout;
    @NonNull
    public final AncRadioView ancOneView;
    @NonNull
    public final AncRadioView ancTwoView;
    @NonNull
    public final AncRadioView ancThreeView;
    @NonNull
    public final LinearLayout ancTimeoutLayout;
    @NonNull
    public final PltFeatureToggle ancToggle;
    @NonNull
    public final AncTimeoutRadioView offTimeoutOneView;
    @NonNull
    public final AncTimeoutRadioView offTimeoutTwoView;
    @NonNull
    public final AncTimeoutRadioView ancTimeoutThreeView;

    /**
     * The parameter order differs from the field order, so a subclass must pass views by position
     * in exactly this sequence. Swapping two views of the same type still compiles but fills the
     * wrong field.
     */
    public AncSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AncTimeoutRadioView offTimeoutOneView
        , AncTimeoutRadioView offTimeoutTwoView
        , AncRadioView ancOneView
        , AncRadioView ancTwoView
        , AncTimeoutRadioView ancTimeoutThreeView
        , AncRadioView ancThreeView
        , LinearLayout ancOptionsLayout
        , LinearLayout ancTimeoutLayout
        , PltFeatureToggle ancToggle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ancOptionsLayout = ancOptionsLayout;
        this.ancOneView = ancOneView;
        this.ancTwoView = ancTwoView;
        this.ancThreeView = ancThreeView;
        this.ancTimeoutLayout = ancTimeoutLayout;
        this.ancToggle = ancToggle;
        this.offTimeoutOneView = offTimeoutOneView;
        this.offTimeoutTwoView = offTimeoutTwoView;
        this.ancTimeoutThreeView = ancTimeoutThreeView;
    }
    @NonNull
    public static AncSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.fragment_anc through the default binding component and casts the
        // result. The cast holds only if the layout resource yields a binding of this type;
        // otherwise a ClassCastException is thrown.
        return (AncSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_anc, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
