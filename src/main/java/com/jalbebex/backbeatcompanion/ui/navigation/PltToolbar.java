/*
 * A Toolbar that gives its title text the bold font and the subtitle text size each time the title
 * is set.
 */
package com.jalbebex.backbeatcompanion.ui.navigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalbebex.backbeatcompanion.R;

import androidx.core.content.res.ResourcesCompat;

public class PltToolbar extends Toolbar {

    public PltToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PltToolbar(Context context) {
        super(context);
    }

    // Applies the bold subtitle style to the title's TextView.
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // After the superclass places the text, scans the direct children for any TextView whose
        // text equals the new title. Every match is restyled, not only the first.
        for (int i = 0; i < getChildCount(); i++) {
            View o = getChildAt(i);
            if (o instanceof TextView) {
                TextView tv = (TextView) o;
                if (tv.getText().equals(title)) {
                    float textSize = getContext().getResources().getDimension(R.dimen.text_subtitle);
                    Typeface tf = ResourcesCompat.getFont(getContext(), R.font.lato_bold);
                    tv.setTypeface(tf);
                    // getDimension already returns pixels, so the size is applied in pixel units
                    // to avoid scaling it a second time.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                }
            }
        }
    }
}
