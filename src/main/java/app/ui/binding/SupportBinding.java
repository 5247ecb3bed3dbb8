/*
 * Abstract data-binding holder for the support screen. It exposes the firmware, build, serial and
 * address text views plus the about button, and keeps three variables: the support fragment, the
 * headset details and the device session. Subclasses implement the setters, and SupportBindingImpl
 * reads these variables back to fill the texts and compose the support email.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

import app.bluetooth.device.Headset;
import app.model.DeviceSession;
import app.ui.settings.support.SupportFragment;

public abstract class SupportBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView firmwareText;
    @NonNull
    public final TextView buildText;
    @NonNull
    public final PltButton aboutButton;
    @NonNull
    public final TextView serialText;
    @NonNull
    public final TextView bdaText;
    // variables
    @Nullable
    public SupportFragment supportActivity;
    /**
     * Headset details whose firmware version, build, serial and address list feed the text lines;
     * null until assigned.
     */
    @Nullable
    public Headset supportInfo;

    /**
     * Plain getter with no null check, so callers must handle null before the info is set.
     */
    public Headset getSupportInfo() { return supportInfo; }
    /**
     * Session that supplies the model name and device image ids; null until assigned.
     */
    @Nullable
    public DeviceSession supportStatus;

    /**
     * The five view arguments must come in this order. Four share the TextView type, so a swap
     * compiles but fills the wrong view.
     */
    public SupportBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull TextView firmwareText
            , @NonNull TextView buildText
            , @NonNull PltButton aboutButton
            , @NonNull TextView serialText
            , @NonNull TextView bdaText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firmwareText = firmwareText;
        this.buildText = buildText;
        this.aboutButton = aboutButton;
        this.serialText = serialText;
        this.bdaText = bdaText;
    }

    @Nullable
    public DeviceSession getSupportStatus() {
        return supportStatus;
    }

    /**
     * Sets the supportInfo.
     *
     * @param supportInfo the supportInfo to use as variable supportInfo in the binding.
     */
    public abstract void setSupportInfo(@Nullable Headset supportInfo);

    public abstract void setSupportStatus(@Nullable DeviceSession deviceSession);

    /**
     * Sets the supportActivity.
     *
     * @param supportActivity the supportActivity to use as variable supportActivity in the binding.
     */
    public abstract void setSupportActivity(@Nullable SupportFragment supportActivity);

    /**
     * Inflates the support layout through the default binding component and returns the generated
     * subclass.
     */
    public static SupportBinding inflate(@NonNull LayoutInflater li, @Nullable ViewGroup root, boolean attachToRoot) {
        return (SupportBinding) ViewDataBinding.inflateInternal(li, R.layout.fragment_support, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
