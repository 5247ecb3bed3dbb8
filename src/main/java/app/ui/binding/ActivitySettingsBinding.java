/*
 * Abstract binding for a settings screen layout: it keeps typed references to a drawer, two switch
 * views and a toolbar, all given once by a concrete subclass through the constructor. The activity
 * variable is meant to be set by subclasses through setActivity.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingsBinding extends ViewDataBinding {

    // views
    public final androidx.drawerlayout.widget.DrawerLayout drawer;
    public final com.jalbebex.backbeatcompanion.ui.common.PltSwitch firstSwitch;
    public final com.jalbebex.backbeatcompanion.ui.common.PltSwitch secondSwitch;
    public final com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar toolbar;
    // variables
    public com.jalbebex.backbeatcompanion.ui.settings.AppSettingsActivity activity;

    /**
     * Passes the binding component, root view and observable field count up to ViewDataBinding,
     * then stores the given views in final fields so callers can read them without a view lookup.
     */
    public ActivitySettingsBinding(final Object bindingComponent, final android.view.View root, final int localFieldCount
        , final androidx.drawerlayout.widget.DrawerLayout drawer
        , final android.widget.ImageView button
        , final com.jalbebex.backbeatcompanion.ui.common.PltSwitch firstSwitch
        , final com.jalbebex.backbeatcompanion.ui.common.PltSwitch secondSwitch
        , final com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.drawer = drawer;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.toolbar = toolbar;
    }
    public abstract void setActivity(com.jalbebex.backbeatcompanion.ui.settings.AppSettingsActivity Activity);
}
