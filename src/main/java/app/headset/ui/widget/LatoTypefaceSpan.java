package app.headset.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.core.content.res.ResourcesCompat;

/**
 * Draws the spanned text in one of the app's fonts (given by its font resource).
 */
public class LatoTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public LatoTypefaceSpan(Context context, int fontRes) {
        typeface = ResourcesCompat.getFont(context, fontRes);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
