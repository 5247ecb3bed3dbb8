/*
 * A clickable, focusable, centred text button. Its constructor applies a fixed text size and a
 * bold font, picks a text color from the styled attributes with a fallback, and sets its padding.
 */
package com.jalbebex.backbeatcompanion.ui.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.jalbebex.backbeatcompanion.R;

import app.support.ColorUtils;

import androidx.core.content.res.ResourcesCompat;

import f.x.y;

public class PltButton extends AppCompatTextView {

    public PltButton(Context context) {
        this(context, null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public PltButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        //get attrs
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PltButton);

        // actual default button params
        setClickable(true);
        setFocusable(true);
        setGravity(Gravity.CENTER);

        setAllCaps(false);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_large));
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.lato_bold));
        //set button type
        ColorStateList colorStateList = typedArray.getColorStateList(0);
        // Falls back to the fg_button_primary color list when no color list was given or when the
        // one given has no states.
        if(colorStateList == null || !colorStateList.isStateful()) {
            colorStateList = ContextCompat.getColorStateList(getContext(), R.color.fg_button_primary);
        }
        // A color list whose default color equals this exact value is swapped for the theme's
        // colorPrimary. Any other color list is applied as given.
        if(colorStateList != null && colorStateList.getDefaultColor() == 0xFFFF0000) {
            setTextColor(ColorUtils.getThemeColor(getContext(), R.attr.colorPrimary));
        } else {
            setTextColor(colorStateList);
        }

        // Keeps the left and right padding, sets the top padding to zero, and takes the bottom
        // padding from y.a(1.0F, context).
        setPadding(getPaddingLeft(), 0, getPaddingRight(), (int)y.a(1.0F, getContext()));

        // Recycling is done only after the last styled value has been read, because the TypedArray
        // must not be used afterwards.
        typedArray.recycle();
    }

}
