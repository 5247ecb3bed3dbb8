/*
 * Color helpers: one rescales a color's alpha, the other resolves a color attribute from a
 * context's theme.
 */
package app.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public class ColorUtils {

    public static final ThreadLocal<int[]> themeCache = new ThreadLocal<>();

    /**
     * alpha runs from 0 to 1 and is truncated onto 0–255, so 0.5 gives (int) 127.5 = 127.
     */
    public static int withAlpha(int color, float alpha) {
        return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getThemeColor(Context context, int attr) {
        // A one-element attribute array is reused per thread to avoid an allocation on every
        // lookup.
        int[] value = themeCache.get();
        if (value == null) {
            value = new int[1];
            themeCache.set(value);
        }
        value[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes(0, value);
        try {
            // An attribute that does not resolve yields 0, which is fully transparent black.
            return typedArray.getColor(0, 0);
        } finally {
            typedArray.recycle();
        }
    }
}
