/*
 * Declares the binding for the apps screen. The drawer layout and toolbar are fixed when the
 * concrete binding is constructed, while the AppsActivity variable is supplied afterwards through
 * setActivity, which a subclass implements.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalbebex.backbeatcompanion.ui.apps.AppsActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class AppsBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final PltToolbar toolbar;
    public AppsActivity activity;

    public AppsBinding(Object context, View root, int visibility, DrawerLayout drawerLayout, PltToolbar toolbar) {
        super(context, root, visibility);
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(AppsActivity activity);
}
