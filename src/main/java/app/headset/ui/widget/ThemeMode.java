/*
 * Theme choices, each pairing a style resource that resolveThemeRes returns with a display-name
 * resource.
 */
package app.headset.ui.widget;

import com.jalbebex.backbeatcompanion.R;

public enum ThemeMode {
    Light(R.style.AppTheme, R.string.app_settings_theme_light),
    Dark(R.style.AppThemeDark, R.string.app_settings_theme_dark),
    /**
     * Default reuses the light style, so it looks light whenever nothing resolves it to Dark.
     */
    Default(R.style.AppTheme, R.string.app_settings_theme_default);
    
    public int mNameRes;
    public int mThemeRes;

    ThemeMode(int themeRes, int nameRes) {
        this.mThemeRes = themeRes;
        this.mNameRes = nameRes;
    }

    public int getNameRes() {
        return this.mNameRes;
    }

    public int getThemeRes() {
        return this.mThemeRes;
    }

    @Override
    public String toString() {
        // Returns the constant's name, for example Dark.
        return name();
    }
}
