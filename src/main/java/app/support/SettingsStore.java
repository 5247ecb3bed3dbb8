/*
 * Keeps the app's flags and choices as keys under one prefix in a single private preferences file.
 * Each getter reads its key with a default for when the key is absent, and each setter writes
 * through the one shared editor and applies the change at once. getInstance builds a fresh store
 * on every call that passes a context. A null context hands back the last store made, which is
 * null if none has been built yet.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import app.headset.ui.widget.ThemeMode;
import musicservice.MusicService;

/**
 * The app's settings in one SharedPreferences file. Callers that read or write a key directly go
 * through preferences and editor; the editor's changes are applied by the caller.
 */
public class SettingsStore {
    /**
     * Every key is this prefix plus a name, such as "OPT_OUT", so code that reads a key directly
     * must build it the same way.
     */
    public static final String PREFIX = "com.jalbebex.backbeatcompanion.pref.";

    public final SharedPreferences preferences;
    /**
     * One editor serves the store's whole life, so a setter's apply also writes any changes a
     * caller has put into the editor directly.
     */
    public final SharedPreferences.Editor editor;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("com.jalbebex.backbeatcompanion", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /** The platform keeps one SharedPreferences per file, so every store reads the same values. */
    public static SettingsStore instance;
    public static SettingsStore getInstance(Context context) {
        // With a null context nothing is built, and the caller gets whatever store an earlier call
        // left.
        if (context != null) instance = new SettingsStore(context);
        return instance;
    }

    public String getUuid() {
        // Null until a UUID has been stored under this key, since nothing in this class writes it.
        return preferences.getString(PREFIX + "UUID", null);
    }

    public boolean isOptOut() {
        return preferences.getBoolean(PREFIX + "OPT_OUT", false);
    }

    public void setOptOut(boolean optOut) {
        editor.putBoolean(PREFIX + "OPT_OUT", optOut).apply();
    }

    public boolean isLocationEnabled() {
        return preferences.getBoolean(PREFIX + "LOCATION_ENABLED", false);
    }

    public void setLocationEnabled(boolean enabled) {
        editor.putBoolean(PREFIX + "LOCATION_ENABLED", enabled).apply();
    }

    public boolean isFmhEnabled() {
        return preferences.getBoolean(PREFIX + "FMH_ENABLED", false);
    }

    public void setFmhEnabled(boolean enabled) {
        editor.putBoolean(PREFIX + "FMH_ENABLED", enabled).apply();
    }

    public void setShowFmhSheet(boolean show) {
        editor.putBoolean(PREFIX + "SHOW_FMH_SHEET", show).apply();
    }

    public boolean isUaAllowed() {
        return preferences.getBoolean(PREFIX + "UA_ALLOWED", false);
    }

    public void setUaAllowed(boolean allowed) {
        editor.putBoolean(PREFIX + "UA_ALLOWED", allowed).apply();
    }

    /** SplashActivity and BaseHeadsetActivity read this key directly. */
    public void setTourCompleted(boolean completed) {
        editor.putBoolean(PREFIX + "TOUR_SHOWN", completed).apply();
    }

    public boolean isConnected(MusicService service) {
        // The key is built from the enum constant's name: a constant X is stored under PREFIX +
        // "MUSIC_SERVICE_X", so renaming a constant loses its stored state.
        return preferences.getBoolean(PREFIX + "MUSIC_SERVICE_" + service.name(), false);
    }

    public void setEnabled(MusicService service, boolean enabled) {
        editor.putBoolean(PREFIX + "MUSIC_SERVICE_" + service.name(), enabled).apply();
    }

    public ThemeMode getThemeMode() {
        // Light is used when nothing is stored, but a stored name that matches no ThemeMode
        // constant makes valueOf throw IllegalArgumentException.
        return ThemeMode.valueOf(preferences.getString(PREFIX + "APP_THEME", ThemeMode.Light.name()));
    }

    public void setThemeMode(ThemeMode themeMode) {
        editor.putString(PREFIX + "APP_THEME", themeMode.name()).apply();
    }
}
