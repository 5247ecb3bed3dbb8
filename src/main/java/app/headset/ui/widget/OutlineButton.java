/*
 * Text view styled in code as an outlined button: outline background, color-state text, centered
 * bold font, fixed small size, extra bottom padding and 1.2 line spacing. Only the one-argument
 * constructor exists.
 */
package app.headset.ui.widget;

import android.content.Context;

import com.jalbebex.backbeatcompanion.R;

import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import f.x.y;

public class OutlineButton extends AppCompatTextView {
    public OutlineButton(Context context) {
        super(context, null);
        setAllCaps(false);
        setBackgroundResource(R.drawable.bg_button_outline);
        setTextColor(ContextCompat.getColorStateList(getContext(), R.color.fg_button_outline));
        // 17 is Gravity.CENTER.
        setGravity(17);
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.lato_bold));
        // Unit 0 is pixels, matching the pixel value that getDimension returns.
        setTextSize(0, getResources().getDimension(R.dimen.text_very_small));
        setPadding(getPaddingLeft(), 0, getPaddingRight(), (int) y.a(1.0f, getContext()));
        setLineSpacing(0.0f, 1.2f);
    }
}
