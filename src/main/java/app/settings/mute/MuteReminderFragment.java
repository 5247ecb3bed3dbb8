/*
 * Lets the user turn the headset's mute reminder off or on and pick its timer. The option rows,
 * separator and timer button are built once, by whichever of onCreateView or onDeviceChanged first
 * sees a connected headset. Choosing off or on writes 255 or 15 through onValueSelected; tapping
 * the timer opens a picker whose result returns in onActivityResult and is written the same way. A
 * failed write shows a toast, and a failed switch also restores the previous option without
 * calling onValueSelected again.
 */
package app.settings.mute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.mute.SelectMuteTimerActivity;

import app.bluetooth.device.Headset;
import app.headset.settings.TitledFragment;
import app.headset.ui.widget.LatoTypefaceSpan;
import app.headset.ui.widget.OutlineButton;
import app.headset.ui.widget.RadioGroupController;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.binding.MuteFragmentBinding;

import f.x.y;

public class MuteReminderFragment extends TitledFragment implements RadioGroupController.ValueListener {

	/**
	 * Request code matched against the picker result in onActivityResult.
	 */
	private static final int SELECT_TIMER = 4919;

	public RadioGroupController<Boolean> switcher;
	public OutlineButton timerView;
	public MuteFragmentBinding binding;
	/**
	 * Reset in onCreateView so a new view gets its options; set once they are built, so later
	 * device changes do not add a second set.
	 */
	public boolean built;

	@Override
	public int getTitleRes() {
		return R.string.mute_reminder_title;
	}

	@Override
	public String[] getFragmentPermissions() {
		return new String[]{"My Headset", "Headset Settings", "Mute Reminder"};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = MuteFragmentBinding.inflate(inflater, container, false);
		built = false;
		addOptions();
		return binding.getRoot();
	}

	@Override
	public void onDeviceChanged(Headset headset) {
		addOptions();
	}

	public final void addOptions() {
		// With no connected headset nothing is built and built stays false, so the next
		// onDeviceChanged tries again.
		Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

		if (headset == null) {
			return;
		}
		if (built) {
			return;
		}

		built = true;

		MuteReminderOption off = new MuteReminderOption(getContext());
		off.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
		off.setPrvIcon(R.drawable.ic_mute_reminder_off);
		off.setPrvTitle(getString(R.string.mute_reminder_off_title));
		off.setPrvText(getString(R.string.mute_reminder_off_text));
		off.setPrvValue(false);
		binding.optionsContainer.addView(off);

		int colorHairline = ColorUtils.getThemeColor(getContext(), R.attr.colorContentTertiary);
		// Thin separator between the two options, inset from the start edge.
		View hairline = new View(getContext());
		ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
			new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) y.a(1, getContext())));
		layoutParams.setMarginStart((int) y.a(32, getContext()));
		hairline.setLayoutParams(layoutParams);
		hairline.setBackgroundColor(colorHairline);
		hairline.setMinimumHeight(1);
		binding.optionsContainer.addView(hairline);

		MuteReminderOption on = new MuteReminderOption(getContext());
		on.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
		on.setPrvIcon(R.drawable.ic_mute_reminder_on);
		on.setPrvTitle(getString(R.string.mute_reminder_on_title));
		on.setPrvText(getString(R.string.mute_reminder_on_text));
		on.setPrvValue(true);
		binding.optionsContainer.addView(on);

		// Button showing the timer; enabled only while the reminder is on.
		timerView = new OutlineButton(getContext());
		timerView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		timerView.setPadding((int) y.a(24, getContext()), 0, (int) y.a(24, getContext()), 0);
		ViewGroup.MarginLayoutParams layoutParams2 = new ViewGroup.MarginLayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, (int) y.a(40, getContext()));
		timerView.setTranslationX(y.a(32, getContext()));
		timerView.setLayoutParams(layoutParams2);

		// The headset is looked up again at click time, since the one seen at build time may be
		// gone; with none, nothing opens.
		timerView.setOnClickListener((view) -> {
			Headset headset1 = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
			if (headset1 != null) {
				Intent intent = SelectMuteTimerActivity.createIntent(getContext(), headset1.muteTimer);
				startActivityForResult(intent, SELECT_TIMER);
			}
		});
		binding.optionsContainer.addView(timerView);

		// The text is set before the switch, so the button shows a timer even while the reminder
		// is off.
		showMuteTimer(headset.muteTimer);

		switcher = new RadioGroupController<>(off, on);
		// Any timer other than 255 or -1 counts as on. Example: muteTimer 30 selects the on row
		// and enables the button; 255 selects off and disables it.
		switcher.selectValue(headset.muteTimer != 255 && headset.muteTimer != -1);

		timerView.setEnabled(headset.muteTimer != 255 && headset.muteTimer != -1);

		// Attached after the initial selectValue, as in the failure revert, so setup does not go
		// through onValueSelected.
		switcher.listener = this;
		binding.executePendingBindings();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and other request codes go straight to the super call.
		if (requestCode == SELECT_TIMER && resultCode == Activity.RESULT_OK) {
			int timer = SelectMuteTimerActivity.getTimerValue(data);
			Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
			if (headset == null) {
				DialogHelper.showToast(getContext(), R.string.mute_reminder_failed);
				return;
			}
			// The label changes only in the success branch, after the headset has accepted the
			// timer.
			headset.setMuteReminder(timer, (success) -> {
				if (!success) {
					DialogHelper.showToast(getContext(), R.string.mute_reminder_failed);
				} else {
					showMuteTimer(timer);
					// Requires the headset that was written to have at least one name.
					Tracker.trackEventWithValue("Mute Reminder", "Changed", "Timer", timer, headset.addresses.get(0));
				}
			});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the plural label and draws its first duration.length() + 1 characters at 16 dp in the
	 * black font. Example: timer 30 gives duration "30", so both spans cover indices 0 to 3.
	 */
	public final void showMuteTimer(int timer) {
		// 255 and -1 mean the reminder is off; show the default timer then
		if (timer == 255 || timer == -1) {
			timer = 15;
		}
		String duration = String.valueOf(timer);
		SpannableString span = new SpannableString(getResources().getQuantityString(R.plurals.minutes, timer, timer));
		span.setSpan(new AbsoluteSizeSpan(16, true), 0, duration.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new LatoTypefaceSpan(getContext(), R.font.lato_black), 0, duration.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		timerView.setText(span);
	}

	@Override
	public void onValueSelected(Object value) {
		Boolean enable = (Boolean) value;
		Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
		if (headset == null) {
			DialogHelper.showToast(getContext(), R.string.mute_reminder_failed);
			return;
		}
		// Saved before the write so a failure can restore the matching option and button state.
		int oldValue = headset.muteTimer;
		// On writes 15, the default timer; off writes 255.
		headset.setMuteReminder(enable ? 15 : 255, (success) -> {
			if (!success) {
				// The listener is detached during the revert so selectValue does not reach
				// onValueSelected and start another write.
				switcher.listener = null;
				switcher.selectValue(oldValue != 255 && oldValue != -1);
				switcher.listener = this;
				timerView.setEnabled(oldValue != 255 && oldValue != -1);
				DialogHelper.showToast(getContext(), R.string.mute_reminder_failed);
			} else {
				timerView.setEnabled(enable);
				// Shows the headset's current muteTimer; 255 or -1 there falls back to the
				// 15-minute label.
				showMuteTimer(headset.muteTimer);
				String.valueOf(enable);
				Tracker.trackEvent("Mute Reminder", "Changed", enable ? "On" : "Off", headset.addresses.get(0));
			}
		});
	}
}
