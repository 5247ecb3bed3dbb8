/*
 * Abstract data-binding holder for the voice-prompt volume screen. It exposes the decrease button
 * and mute switch, with an integer volume level and the volume fragment as variables. A generated
 * subclass implements both setters and decides which views they update, and inflate creates it
 * through the data-binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.PltSwitch;

import app.settings.voiceprompt.VoicePromptVolumeFragment;

public abstract class VpVolumeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final PltButton decreaseButton;
    @NonNull
    public final PltSwitch muteSwitch;
    // variables
    @Nullable
    public int volumeLevel;
    @Nullable
    public VoicePromptVolumeFragment volumeState;

    /**
     * Views come in the order decrease button, then mute switch, as the subclass resolves them
     * from the inflated layout; the volumeLevel field, being a primitive int, holds 0 until
     * assigned.
     */
    public VpVolumeBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull PltButton decreaseButton
            , @NonNull PltSwitch muteSwitch
    ) {
        super(bindingComponent, root, localFieldCount);
        this.decreaseButton = decreaseButton;
        this.muteSwitch = muteSwitch;
    }

    /**
     * Sets the volumeState.
     *
     * @param volumeState the volumeState to use as variable volumeState in the binding.
     */
    public abstract void setVolumeState(@Nullable VoicePromptVolumeFragment volumeState);

    /**
     * Sets the volumeLevel.
     *
     * @param volumeLevel the volumeLevel to use as variable volumeLevel in the binding.
     */
    public abstract void setVolumeLevel(int volumeLevel);

    /**
     * Uses the default binding component. The cast holds only when the layout's generated binding
     * extends this class.
     */
    public static VpVolumeBinding inflate(@NonNull LayoutInflater li, @Nullable ViewGroup root, boolean attachToRoot) {
        return (VpVolumeBinding) ViewDataBinding.inflateInternal(li, R.layout.fragment_vp_volume, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
