/*
 * Lets the user choose the headset's EQ preset from options built at runtime for the connected
 * model. buildOptions creates one EqOptionView per preset, separates them with thin lines and
 * wraps them in a RadioGroupController. The controller reports selections back through
 * onValueSelected, which sends the preset and reverts the selection if the headset rejects it. As
 * a HeadsetListener the fragment re-selects the current preset on state changes and one second
 * after an EQ scroll button action, and the built flag limits the option list to one build per
 * created view.
 */
package app.settings.eq;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.bluetooth.device.Headset.ButtonAction;
import app.bluetooth.device.Headset.EqPreset;
import app.bluetooth.device.Headset.HeadsetListener;
import app.headset.input.ButtonPressType;
import app.headset.input.VoiceCommand;
import app.headset.settings.TitledFragment;
import app.headset.ui.widget.RadioGroupController;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.binding.EqualizerFragmentBinding;

import f.x.y;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EqFragment extends TitledFragment implements RadioGroupController.ValueListener<EqPreset>, HeadsetListener {
    public EqualizerFragmentBinding binding;
    public RadioGroupController<EqPreset> optionGroup;
    public Headset headset;
    /**
     * Guards buildOptions; it is cleared in onCreateView so a recreated view, whose root has no
     * options yet, is filled again.
     */
    public boolean built;

    @Override
    public String[] getFragmentPermissions() {
        return new String[]{"My Headset", "Headset Settings", "EQ"};
    }

    @Override
    public void onValueSelected(EqPreset eqPreset) {
        // Skips the request when the fragment is no longer attached.
        if (getContext() != null) {
            final Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
            if (headset != null) {
                final EqPreset setting = eqPreset;
                // Captured before the request so a rejected change can put the radio group back on
                // the preset that was active.
                final EqPreset previousSetting = headset.eqPreset;
                headset.setEqPreset(setting, success -> {
                    if (success) {
                        final String label;

                        // Maps the preset to its analytics label; any preset outside these three
                        // cases is tracked with an empty label.
                        switch (setting) {
                            case Balanced:
                                label = "Balanced";
                                break;
                            case Bright:
                                label = "Bright";
                                break;
                            case Bass:
                                label = "Bass";
                                break;
                            default:
                                label = "";
                                break;
                        }
                        Tracker.trackEvent("EQ", "Changed", label, headset.addresses.get(0));
                    } else {
                        // Reverts only the on-screen selection; no command is sent for the old
                        // preset.
                        optionGroup.selectValue(previousSetting);
                        DialogHelper.showToast(getContext(), R.string.eq_failed);
                    }
                });
            }
        }
    }

    @Override
    public void onStateChanged() {
        if (getContext() != null) {
            final Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
            // optionGroup stays null until buildOptions has run with a connected headset.
            if (headset != null && optionGroup != null) {
                optionGroup.selectValue(headset.eqPreset);
            }
        }
    }

    public final void buildOptions() {
        final Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

        // With no connected headset nothing is built and built stays false, so the next
        // onDeviceChanged call can try again.
        if (headset != null && !built) {
            built = true;
            // Build dynamically menu based on model
            final EqPreset[] presets = EqPreset.Companion.presetsFor(headset.model);
            final List<EqOptionView> options = new ArrayList<EqOptionView>();

            for (final EqPreset setting : presets) {
                final EqOptionView eqOptionView = new EqOptionView(getContext());

                eqOptionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // Icon and description are chosen per preset; any preset other than Balanced,
                // Bright or Bass gets -1 for both.
                eqOptionView.setPrvIcon(setting == EqPreset.Balanced ? R.drawable.ic_eq_balanced : setting == EqPreset.Bright ? R.drawable.ic_eq_bright : setting == EqPreset.Bass ? R.drawable.ic_eq_bass : -1);
                eqOptionView.setPrvTitle(getContext().getString(y.a(setting)));
                eqOptionView.setPrvText(
                        getContext().getString(setting == EqPreset.Balanced ? R.string.eq_balanced_text : setting == EqPreset.Bright ? R.string.eq_bright_text : setting == EqPreset.Bass ? R.string.eq_bass_text : -1)
                );
                eqOptionView.setPrvValue(setting);

                options.add(eqOptionView);
            }

            // Adds each option and, only while another one follows, a divider line; three presets
            // give three options with two lines between them.
            final Iterator<EqOptionView> iterator = options.iterator();
            final int lineColor = ColorUtils.getThemeColor(getContext(), R.attr.colorContentTertiary);
            while (iterator.hasNext()) {
                final EqOptionView option = iterator.next();

                binding.root.addView(option);

                if (iterator.hasNext()) {
                    View line = new View(getContext());
                    {
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                                new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        (int) y.a(.5f, getContext())
                                )
                        );
                        layoutParams.setMarginStart((int) y.a(32f, getContext()));
                        line.setLayoutParams(layoutParams);
                    }

                    line.setBackgroundColor(lineColor);
                    line.setMinimumHeight(1);

                    binding.root.addView(line);
                }
            }

            // Built from the option views only, so the divider lines take no part in the radio
            // group.
            optionGroup = new RadioGroupController<>(options.toArray(new EqOptionView[options.size()]));
            optionGroup.listener = this;
            // Pending bindings are flushed before the headset's stored preset is selected as the
            // initial choice.
            binding.executePendingBindings();
            optionGroup.selectValue(headset.eqPreset);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = EqualizerFragmentBinding.inflate(inflater, container, false);
        // A new view has no option rows, so the flag is cleared before building into it.
        built = false;
        buildOptions();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headset != null) {
            // Stops state updates while paused; onDeviceChanged registers the listener again.
            headset.removeListener(this);
        }
    }

    @Override
    public void onDeviceChanged(Headset headset) {
        this.headset = headset;
        // Registers on every call and retries buildOptions, covering the case where onCreateView
        // found no connected headset.
        this.headset.addListener(this);
        buildOptions();
    }

    @Override
    public void onConnectionChanged() {
        // Removes the listener and drops the reference.
        if (headset != null) {
            headset.removeListener(this);
        }
        // Cleared so a later onPause does not remove the listener again.
        headset = null;
    }

    @Override
    public void onButtonAction(ButtonAction buttonAction) {
        // Waits one second on the main thread before reading the preset back, and checks that the
        // fragment is still attached when the delay ends.
        if (buttonAction == ButtonAction.ScrollEq) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                if (getContext() != null) {
                    final Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

                    if (headset != null) {
                        optionGroup.selectValue(headset.eqPreset);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Raw button events need no handling on this screen.
     */
    @Override public void onButtonEvent(final app.headset.input.ButtonAction headsetButton, final ButtonPressType buttonPressType, final VoiceCommand voiceCommand) {}

    @Override
    public int getTitleRes() { return R.string.settings_eq; }
}
