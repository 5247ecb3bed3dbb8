/*
 * A radio item holding an Integer value whose icon slot shows a timeout. The constructor reads the
 * BasePltRadioView styleable, and setPrvIcon hands the resource id to the binding's timeout
 * property instead of loading a drawable.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.anc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.jalbebex.backbeatcompanion.R;
import app.ui.binding.AncTimeoutViewBinding;
import app.headset.ui.widget.RadioItemView;

public class AncTimeoutRadioView extends RadioItemView<Integer> {

    public Integer prvValue;
    public AncTimeoutViewBinding binding;

    public AncTimeoutRadioView(Context ctx) {
        this(ctx, null);
    }

    public AncTimeoutRadioView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        binding = AncTimeoutViewBinding.inflate(LayoutInflater.from(ctx), this, true);

        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.BasePltRadioView);

        // With the one-argument constructor attrs is null, so these reads fall back to 0 and null
        // unless the theme supplies values.
        setPrvIcon(a.getResourceId(0, 0));
        // As in the other radio views, index 2 lands in the subtitle and index 1 in the title.
        setPrvTitle(a.getString(2));
        setPrvText(a.getString(1));

        a.recycle();
    }

    @Override
    public void setPrvIcon(int iconResource) {
        binding.setTimeout(iconResource);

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
    public void setSelected(boolean isSelected) {
        if (isSelected)
            ((TransitionDrawable) binding.iconView.getDrawable()).startTransition(150);
        else
            ((TransitionDrawable) binding.iconView.getDrawable()).reverseTransition(150);
    }

    @Override
    public Integer getPrvValue() {
        return prvValue;
    }

    @Override
    public void setPrvValue(Integer value) {
        this.prvValue = value;
    }
}
