/*
 * A radio row for the mute reminder screen that holds a Boolean value and shows an icon, a title
 * and a text through a data binding. The constructor seeds the row from the BasePltRadioView
 * styleable, and the fragment's setters then replace those values. Selection only animates the
 * icon.
 */
package app.settings.mute;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;

import com.jalbebex.backbeatcompanion.R;

import app.headset.ui.widget.RadioItemView;
import app.support.DrawableUtils;
import app.ui.binding.RadioViewGeneralBinding;

public class MuteReminderOption extends RadioItemView<Boolean> {

	public RadioViewGeneralBinding binding;
	/**
	 * Value the radio group gets from this row; the fragment sets false for the off row and true
	 * for the on row.
	 */
	public Boolean value;

	public MuteReminderOption(Context context) {
		super(context, null);
		binding = RadioViewGeneralBinding.inflate(LayoutInflater.from(context), this, true);

		// With a null attribute set, values come from the theme only; missing entries give
		// resource id 0 and null strings.
		TypedArray ta = context.obtainStyledAttributes(null, R.styleable.BasePltRadioView);
		setPrvIcon(ta.getResourceId(0, 0));
		setPrvTitle(ta.getString(2));
		setPrvText(ta.getString(1));
		ta.recycle();
	}

	@Override
	public void setPrvIcon(int icon) {
		// The icon is tinted with the theme's primary content colour before it is bound.
		binding.setIcon(DrawableUtils.getTintedDrawable(getContext(), icon, R.attr.colorContentPrimary));
	}

	@Override
	public void setPrvText(String text) {
		binding.setTitle(text);
	}

	@Override
	public void setPrvTitle(String title) {
		binding.setSubtitle(title);
	}

	@Override
	public void setSelected(boolean selected) {
		// The icon drawable has to be a TransitionDrawable; it runs forward over 150 ms when
		// selected and back when deselected.
		if (selected) {
			((TransitionDrawable) binding.iconView.getDrawable()).startTransition(150);
		} else {
			((TransitionDrawable) binding.iconView.getDrawable()).reverseTransition(150);
		}
	}

	@Override
	public Boolean getPrvValue() {
		return value;
	}

	@Override
	public void setPrvValue(Boolean value) {
		this.value = value;
	}
}
