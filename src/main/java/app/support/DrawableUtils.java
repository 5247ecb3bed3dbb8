/*
 * Loads drawables themed from a context: one tints a drawable resource with a theme color
 * attribute, the other resolves a drawable attribute from the theme.
 */
package app.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class DrawableUtils {

    public static final ThreadLocal<int[]> tintCache = new ThreadLocal<>();

    public static Drawable getTintedDrawable(Context context, int resId, int tintId) {
        // A resource id of 0 means no drawable and yields null.
        if (resId == 0) {
            return null;
        }
        // mutate gives this drawable its own state, so the color filter does not spread to other
        // users of the same resource.
        Drawable instance = ContextCompat.getDrawable(context, resId).mutate();
        // tintId is a theme attribute, resolved to a color through ColorUtils before tinting.
        instance.setColorFilter(ColorUtils.getThemeColor(context, tintId), PorterDuff.Mode.SRC_IN);
        return instance;
    }

    public static Drawable getThemedDrawable(Context context, int tintId) {
        int[] value = tintCache.get();
        if (value == null) {
            value = new int[1];
            tintCache.set(value);
        }
        value[0] = tintId;
        // Style resource 0 makes the lookup use only the context's theme.
        TypedArray typedArray = context.obtainStyledAttributes(0, value);
        try {
            return typedArray.getDrawable(0);
        } finally {
            typedArray.recycle();
        }
    }
}
