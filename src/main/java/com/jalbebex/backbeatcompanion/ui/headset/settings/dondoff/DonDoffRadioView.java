/*
 * Radio option row for a headset button function, which draws its icon, title and subtitle from
 * XML attributes and animates the icon when selected. The constructor inflates the row into this
 * view, then reads the BasePltRadioView styleable: index 0 is the icon, index 2 goes through
 * setPrvTitle to the binding's subtitle, and index 1 goes through setPrvText to the binding's
 * title. The option's value is stored and returned unchanged.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.dondoff;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.RadioViewGeneralBinding;
import app.headset.ui.widget.RadioItemView;
import app.support.DrawableUtils;
import app.bluetooth.device.Headset;

public class DonDoffRadioView extends RadioItemView<Headset.ButtonFunction> {

    public RadioViewGeneralBinding binding;
    public Headset.ButtonFunction value;

    public DonDoffRadioView(Context context) {
        this(context, null);
    }

    public DonDoffRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = RadioViewGeneralBinding.inflate(LayoutInflater.from(context), this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BasePltRadioView);
        setPrvIcon(a.getResourceId(0, 0));
        setPrvTitle(a.getString(2));
        setPrvText(a.getString(1));
        a.recycle();
    }

    @Override
    public Headset.ButtonFunction getPrvValue() {
        return value;
    }

    @Override
    public void setPrvValue(Headset.ButtonFunction val) {
        this.value = val;
    }

    @Override
    public void setPrvIcon(int iconRes) {
        binding.setIcon(DrawableUtils.getTintedDrawable(
                getContext(), iconRes, R.attr.colorContentPrimary
        ));
    }

    @Override
    public void setPrvText(String text) {
        binding.setTitle(text);
    }

    @Override
    public void setPrvTitle(String text) {
        binding.setSubtitle(text);
    }

    @Override
    public void setSelected(boolean selected) {
        // The icon drawable must be a TransitionDrawable or the cast throws; selecting runs the
        // transition forward over 150 ms and deselecting reverses it.
        if (selected) {
            ((TransitionDrawable) binding.iconView.getDrawable()).startTransition(150);
        } else {
            ((TransitionDrawable) binding.iconView.getDrawable()).reverseTransition(150);
        }
    }
}
