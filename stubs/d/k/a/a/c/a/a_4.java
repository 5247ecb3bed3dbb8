// Stand-in for the GAIA library's logger (the library can't be had): b logs an error, c a debug line.
package d.k.a.a.c.a;

import android.util.Log;

public class a_4 {
    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }
}
