/*
 * Abstract data binding for the theme settings screen. It holds three ThemeRadioView choices and
 * the toolbar, and exposes a bindable darkTheme flag that a concrete subclass applies through
 * setDarkTheme. No inflate helper is declared here.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;
import com.jalbebex.backbeatcompanion.ui.settings.theme.ThemeRadioView;

public abstract class ThemeSettingsBinding extends ViewDataBinding {
    public final ThemeRadioView darkThemeRadio;
    public final ThemeRadioView lightThemeRadio;
    public final ThemeRadioView systemThemeRadio;
    public final PltToolbar toolbar;
    public boolean darkTheme;

    /**
     * The radio views are taken in the order light, dark, system, which differs from the field
     * order, so callers must pass them in parameter order.
     */
    public ThemeSettingsBinding(final Object o, final View view, final int n, final ThemeRadioView lightThemeRadio, final ThemeRadioView darkThemeRadio, final ThemeRadioView systemThemeRadio, final PltToolbar toolbar) {
        super(o, view, n);
        this.lightThemeRadio = lightThemeRadio;
        this.darkThemeRadio = darkThemeRadio;
        this.systemThemeRadio = systemThemeRadio;
        this.toolbar = toolbar;
    }

    public abstract void setDarkTheme(final boolean p0);
}
