/*
 * A radio list item whose value is a Boolean. Its icon, title and text come from the
 * BasePltRadioView styled attributes and are pushed into a data-binding layout. Selection is shown
 * by running the icon's TransitionDrawable forward or backward over 150 ms.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.wideband;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.jalbebex.backbeatcompanion.R;

import app.headset.ui.widget.RadioItemView;
import app.support.DrawableUtils;
import app.ui.binding.RadioWidebandBinding;

public class WidebandRadioView extends RadioItemView<Boolean> {

    public RadioWidebandBinding binding;
    public Boolean prvValue;

    public WidebandRadioView(Context context) {
        this(context, null);
    }

    public WidebandRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = RadioWidebandBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BasePltRadioView);
        // Attribute index 0 is the icon. Index 2 goes through setPrvTitle, which fills the
        // binding's subtitle, and index 1 goes through setPrvText, which fills its title.
        setPrvIcon(ta.getResourceId(0, 0));
        setPrvTitle(ta.getString(2));
        setPrvText(ta.getString(1));
        // The TypedArray is recycled only after all three values have been read.
        ta.recycle();
    }

    @Override
    public Boolean getPrvValue() {
        return prvValue;
    }

    @Override
    public void setPrvValue(Boolean value) {
        prvValue = value;
    }

    @Override
    public void setPrvIcon(int value) {
        binding.setIcon(DrawableUtils.getTintedDrawable(this.getContext(), value, R.attr.colorContentPrimary));
    }

    @Override
    public void setPrvTitle(String value) {
        binding.setSubtitle(value);
    }

    @Override
    public void setPrvText(String value) {
        binding.setTitle(value);
    }

    @Override
    public void setSelected(boolean selected) {
        // The cast requires the tinted icon to be a TransitionDrawable. Only the icon animates,
        // because this override does not pass the state to the superclass.
        if (selected) {
            ((TransitionDrawable)binding.iconView.getDrawable()).startTransition(150);
        } else {
            ((TransitionDrawable)binding.iconView.getDrawable()).reverseTransition(150);
        }
    }
}
