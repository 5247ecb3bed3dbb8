// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: keeps the application
// context the app hands it at start; the stand-in map needs no other set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }
}
