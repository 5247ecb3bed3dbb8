/*
 * Drives the button-assign screen, which asks the connected headset to move its role to the
 * opposite side and animates the UI between states. requestRoleSwitch picks the side and sends the
 * request. Its ResultCallback either restores the button on failure or shows the new side on
 * success. The switching flag is shared by the timeout, onDeviceChanged and onConnectionChanged.
 * It decides whether the title shows switching info with a dots label on the button, and
 * resetInstructions undoes that. onDeviceChanged cancels pending timeouts, syncs the shown side
 * and model icons, and ties the button to the Normal audio mode.
 */
package app.ui.settings.roleswitch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;

import app.bluetooth.device.ConnectCallback;
import app.bluetooth.device.Headset;
import app.bluetooth.device.NotifyFalseCallRunnable;
import app.firmware.update.ResultCallback;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.animation.SineInterpolator;
import app.ui.binding.RoleSwitchBinding;
import app.headset.settings.TitledFragment;

import f.x.y;

public class RoleSwitchFragment extends TitledFragment {

    public RoleSwitchBinding binding;

    /**
     * Created in onCreateView and cleared in onDestroy. It carries the 30-second role-switch
     * timeout.
     */
    public Handler handler;
    /**
     * Non-null only while the dots animation runs. resetInstructions ends it and sets it back to
     * null.
     */
    public ValueAnimator switchAnimator;
    /**
     * True while a switch is pending. isCollapsible reports it, and onConnectionChanged uses it to
     * choose between the switching text and the instructions.
     */
    public boolean switching;

    @Override
    public String[] getFragmentPermissions() {
        return new String[] {
                "My Headset",
                "Headset Settings",
                "Button Assign",
        };
    }

    @Override
    public boolean isCollapsible() {
        return switching;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_button_assign;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = RoleSwitchBinding.inflate(inflater, container, false);
        binding.setRole(this);
        // A Handler built without a Looper uses the calling thread's looper, here the main thread,
        // so the posted timeout runs on the UI thread.
        handler = new Handler();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending timeout so it cannot touch the binding or the activity after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public void requestRoleSwitch() {
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // With no connected device nothing is sent and the button keeps its state.
        if (headset == null) {
            return;
        }
        // The timeout is posted only when the headset already reports a role switch. After 30000
        // ms it clears the flag, re-enables the button, restores the instructions and tells the
        // parent activity the connection changed.
        if (headset.isRoleSwitching()) {
            handler.postDelayed(() -> {
                switching = false;
                DialogHelper.showToast(getContext(), R.string.role_switch_timeout);
                binding.button.setEnabled(true);
                resetInstructions();
                // Requires the host to be HeadsetSettingsActivity; any other host throws
                // ClassCastException when the timeout fires.
                HeadsetSettingsActivity parent = (HeadsetSettingsActivity) getActivity();
                parent.onConnectionChanged();
            }, 30000 /* 30 seconds */);
            switching = true;
        }
        binding.button.setEnabled(false);
        // Left gives Right, and any other value, Right included, gives Left.
        final Headset.ButtonSide sideSelected =
                headset.side == Headset.ButtonSide.Left ?
                        Headset.ButtonSide.Right : Headset.ButtonSide.Left;
        ResultCallback<Boolean> callback = result -> {
            if (!result) {
                // A failure cancels the timeout first, so it cannot fire after the UI has already
                // been restored.
                handler.removeCallbacksAndMessages(null);
                resetInstructions();
                binding.button.setEnabled(true);
                switching = false;
                DialogHelper.showToast(getContext(), R.string.role_switch_error);
            } else {
                // The view is updated here only once the headset no longer reports switching;
                // otherwise the shown side is left as it is.
                if (!headset.isRoleSwitching()) {
                    // With no side shown yet there is nothing to animate from, so the side is set
                    // directly.
                    if (binding.getItem() == null) {
                        binding.setItem(headset.side);
                        binding.button.setEnabled(true);
                        resetInstructions();
                    } else {
                        animateToSide(headset.side);
                    }
                }
                // The tracked label names the requested side, not headset.side as read after the
                // switch.
                String masterSide = sideSelected == Headset.ButtonSide.Left ?
                    "Master Left" :
                    "Master Right";
                Tracker.trackEvent("Button Assign",
                        "Changed",
                        masterSide,
                        headset.addresses.get(0));
            }
        };

        // Models without role-switch support get the callback wrapped in a NotifyFalseCallRunnable
        // and posted on the headset's handler. Otherwise the controller is asked to switch, with a
        // ConnectCallback given the headset, the side and the callback.
        if (headset.model.supportsRoleSwitch()) {
            if (headset.side == sideSelected) {
                callback.onResult(true);
            } else {
                headset.controller.switchRole(
                        sideSelected,
                        new ConnectCallback(headset, sideSelected, callback));
            }
        } else {
            headset.handler.post(new NotifyFalseCallRunnable(callback));
        }
    }

    public final void animateToSide(@NonNull Headset.ButtonSide side) {
        // The lambda given here stores the new side, re-enables the button and restores the
        // instructions. The inner call uses 0 and no lambda.
        y.a(binding.leftContainer, binding.rightContainer, 500, () -> {
            y.a(binding.rightContainer, binding.leftContainer, 0, null);
            binding.setItem(side);
            binding.button.setEnabled(true);
            resetInstructions();
        });

        // The left container grows from 1.0 to 1.5 while the right gets 2.0 minus that value,
        // shrinking from 1.0 to 0.5. For example, at 1.25 the right container is at 0.75.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.5f);
        animator.setInterpolator(new SineInterpolator(1.0f));
        animator.setDuration(500);
        animator.addUpdateListener(anim -> {
            float scale = (Float) anim.getAnimatedValue();
            binding.leftContainer.setScaleX(scale);
            binding.leftContainer.setScaleY(scale);
            scale = 2.0f - scale;
            binding.rightContainer.setScaleX(scale);
            binding.rightContainer.setScaleY(scale);
        });
        animator.start();
    }

    @Override
    public void onDeviceChanged(@NonNull Headset headset) {
        // Cancels any pending role-switch timeout before the view is synced to the new state.
        handler.removeCallbacksAndMessages(null);
        // The first update sets the side without animation; later updates animate only when the
        // side differs.
        if (binding.getItem() == null) {
            binding.setItem(headset.side);
        } else if (binding.getItem() != headset.side) {
            animateToSide(headset.side);
        }
        // This only ends a running dots animation and does nothing when none is running.
        resetInstructions();
        if (switching) {
            switching = false;
        }
        Context context = getContext();
        if (context != null) {
            // Icons are chosen by the model's position in its enum
            switch (headset.model.ordinal()) {
                // Ordinals 0 and 4 share one icon pair. Ordinals not listed keep whatever icons
                // the binding already has.
                case 0:
                case 4:
                    binding.setActiveIcon(DrawableUtils.getThemedDrawable(context, R.attr.iconLine3100Left));
                    binding.setInactiveIcon(DrawableUtils.getThemedDrawable(context, R.attr.iconLine3100Right));
                    break;
                case 5:
                    binding.setActiveIcon(DrawableUtils.getThemedDrawable(context, R.attr.iconLine3200Left));
                    binding.setInactiveIcon(DrawableUtils.getThemedDrawable(context, R.attr.iconLine3200Right));
                    break;
                case 7:
                    binding.setActiveIcon(DrawableUtils.getThemedDrawable(context, R.attr.iconLine5100Left));
                    binding.setInactiveIcon(DrawableUtils.getThemedDrawable(context, R.attr.iconLine5100Right));
                    break;
                default:
                    break;
            }
        }
        // Registered again on each device change; the button is enabled only in Normal audio mode.
        headset.observeAudioMode(audioMode -> binding.button.setEnabled(audioMode == Headset.AudioMode.Normal));
    }

    @Override
    public void onConnectionChanged() {
        // The button is disabled on every connection change. It is enabled again by the audio-mode
        // observer, the result callback or the timeout.
        binding.button.setEnabled(false);
        if (switching) {
            // Creating the animator only when none exists keeps repeated connection changes from
            // stacking animators.
            if (switchAnimator == null) {
                int titleColor = ColorUtils.getThemeColor(getContext(), R.attr.colorContentAccent);
                int textColor = ColorUtils.getThemeColor(getContext(), R.attr.colorContentSecondary);
                y.a(binding.title, titleColor, 200, () -> {
                    binding.title.setText(R.string.role_switching_info);
                    y.a(binding.title, textColor, 200, null);
                });
                // Five int keyframes over 2000 ms, repeated forever. Values 0 to 3 set zero to
                // three dots, and value 4 has no case, so the three-dot text stays until the cycle
                // restarts.
                switchAnimator = ValueAnimator.ofInt(0, 1, 2, 3, 4).setDuration(2000);
                switchAnimator.setRepeatCount(ValueAnimator.INFINITE);
                switchAnimator.setInterpolator(new LinearInterpolator());
                switchAnimator.addUpdateListener(animation -> {
                    // Skips updates once the fragment is detached, since getString needs an
                    // attached context.
                    if (!isAdded()) return;
                    switch ((int) animation.getAnimatedValue()) {
                        case 0:
                            binding.button.setText(getString(R.string.role_switching, ""));
                            break;
                        case 1:
                            binding.button.setText(getString(R.string.role_switching, "."));
                            break;
                        case 2:
                            binding.button.setText(getString(R.string.role_switching, ".."));
                            break;
                        case 3:
                            binding.button.setText(getString(R.string.role_switching,"..."));
                            break;
                    }
                });
                switchAnimator.start();
            }
        } else {
            resetInstructions();
        }
    }

    public final void resetInstructions() {
        // With no running animator, the title and button text are left unchanged.
        if (switchAnimator == null) return;
        // end() jumps to the final value and stops the repeats before the reference is dropped.
        switchAnimator.end();
        switchAnimator = null;
        binding.button.setText(R.string.role_switch);
        int accentColor = ColorUtils.getThemeColor(getContext(), R.attr.colorContentAccent);
        int textColor = ColorUtils.getThemeColor(getContext(), R.attr.colorContentPrimary);
        y.a(binding.title, accentColor, 200, () -> {
            binding.title.setText(R.string.role_instructions);
            y.a(binding.title, textColor, 200, null);
        });
    }
}
