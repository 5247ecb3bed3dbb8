/*
 * Binds the theme settings screen: three ThemeRadioView options, a divider and a toolbar.
 * setDarkTheme stores the flag and sets bit 0x1, and invalidateAll sets 0x2. On either bit,
 * executeBindings shows the divider and darkThemeRadio only while darkTheme is true. Each radio's
 * ThemeMode value is assigned only on the full refresh, because those values are constants.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.headset.ui.widget.ThemeMode;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;
import com.jalbebex.backbeatcompanion.ui.settings.theme.ThemeRadioView;

public class ThemeSettingsBinding2 extends ThemeSettingsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar lacks a binding expression, so its id fixes it to slot 5.
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    public final LinearLayout rootLayout;
    public final View dividerView;
    // variables

    @Override
    public void setDarkTheme(boolean DarkTheme) {
        this.darkTheme = DarkTheme;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public ThemeSettingsBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots are mapped: the root in 0, radios in 1, 3 and 4, the divider in 2 and the
        // toolbar in 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ThemeSettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (ThemeRadioView) bindings[4], (ThemeRadioView) bindings[1], (ThemeRadioView) bindings[3]
        , (PltToolbar) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView = (View) bindings[2];
        this.dividerView.setTag(null);
        this.lightThemeRadio.setTag(null);
        this.darkThemeRadio.setTag(null);
        this.systemThemeRadio.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The dirtyFlags field starts with every bit set; this call replaces it with 0x2, so the
        // first pass sets both visibility and the radio values.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean darkTheme = this.darkTheme;
        int vIEWGONEdarkThemeViewVISIBLEdarkThemeViewInvisible = 0x0;
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                if (darkTheme) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // For example, darkTheme false yields GONE, so both the divider and that radio drop
            // out of the layout and take no space.
            vIEWGONEdarkThemeViewVISIBLEdarkThemeViewInvisible = ((darkTheme) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.dividerView.setVisibility(vIEWGONEdarkThemeViewVISIBLEdarkThemeViewInvisible);
            this.darkThemeRadio.setVisibility(vIEWGONEdarkThemeViewVISIBLEdarkThemeViewInvisible);
        }
        // The ThemeMode values never change, so they are set once per full refresh instead of on
        // every setDarkTheme.
        if ((dirtyFlags & 0x2L) != 0) {

            this.lightThemeRadio.setPrvValue(ThemeMode.Dark);
            this.darkThemeRadio.setPrvValue(ThemeMode.Default);
            this.systemThemeRadio.setPrvValue(ThemeMode.Light);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
