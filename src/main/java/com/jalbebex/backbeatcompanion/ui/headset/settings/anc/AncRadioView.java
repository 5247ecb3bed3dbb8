/*
 * A radio item that holds an AncLevel and shows a tinted icon with two text lines from the shared
 * general radio layout. The constructor reads the icon and texts from the BasePltRadioView
 * styleable, and selection animates the icon.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.anc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.RadioViewGeneralBinding;
import app.settings.anc.AncLevel;
import app.headset.ui.widget.RadioItemView;
import app.support.DrawableUtils;

public class AncRadioView extends RadioItemView<AncLevel> {
    public AncLevel prvValue;
    public RadioViewGeneralBinding binding;

    public AncRadioView(Context ctx) {
        this(ctx, null);
    }

    public AncRadioView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        binding = RadioViewGeneralBinding.inflate(LayoutInflater.from(ctx), this, true);

        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.BasePltRadioView);

        // Styleable index 2 becomes the binding's subtitle and index 1 its title, since
        // setPrvTitle writes the subtitle and setPrvText the title.
        setPrvIcon(a.getResourceId(0, 0));
        setPrvTitle(a.getString(2));
        setPrvText(a.getString(1));

        // The TypedArray must be recycled after the last read.
        a.recycle();
    }

    @Override
    public void setPrvIcon(int iconResource) {
        // tinting
        binding.setIcon(DrawableUtils.getTintedDrawable(getContext(), iconResource, R.attr.colorContentPrimary));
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
    public AncLevel getPrvValue() {
        return prvValue;
    }

    @Override
    public void setPrvValue(AncLevel value) {
        this.prvValue = value;
    }
}
