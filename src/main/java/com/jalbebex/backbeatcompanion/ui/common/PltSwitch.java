/*
 * A SwitchCompat whose thumb and track are tinted from four colors read from styled attributes.
 * Each color has its own checked and unchecked value, with theme defaults. The tints are built as
 * two-state ColorStateLists and applied only on API 21 and above.
 */
package com.jalbebex.backbeatcompanion.ui.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.jalbebex.backbeatcompanion.R;

import app.support.ColorUtils;

public class PltSwitch extends SwitchCompat {

    public int checkedThumbColor;
    public int uncheckedThumbColor;
    public int checkedTrackColor;
    public int uncheckedTrackColor;

    public PltSwitch(Context context) {
        this(context, null);
    }

    public PltSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PltSwitch);

        int defaultPrimaryColor = ColorUtils.getThemeColor(context, R.attr.colorContentPrimary);
        int defaultSecondaryColor = ColorUtils.getThemeColor(context, R.attr.colorContentSecondary);

        // Checked colors default to colorContentPrimary and unchecked colors default to
        // colorContentSecondary.
        checkedThumbColor = typedArray.getColor(1, defaultPrimaryColor);
        uncheckedThumbColor = typedArray.getColor(0, defaultSecondaryColor);
        uncheckedTrackColor = typedArray.getColor(3, defaultSecondaryColor);
        checkedTrackColor = typedArray.getColor(2, defaultPrimaryColor);

        typedArray.recycle();

        // The unchecked state is listed first, so the first element of each color array is the
        // unchecked color.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked }, // unchecked
                new int[] { android.R.attr.state_checked }, // checked
        };

        int[] thumbColors = new int[] {uncheckedThumbColor, checkedThumbColor};
        int[] trackColors = new int[] {uncheckedTrackColor, checkedTrackColor};

        Drawable t = getThumbDrawable();
        ColorStateList tcl = new ColorStateList(states, thumbColors);
        // setTintList is applied only on API 21 and above. Below that, the drawables keep their
        // default colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            t.setTintList(tcl);

        Drawable d = getTrackDrawable();
        ColorStateList scl = new ColorStateList(states, trackColors);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            d.setTintList(scl);
    }

}
