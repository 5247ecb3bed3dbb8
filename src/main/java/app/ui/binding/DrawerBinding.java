/*
 * Abstract holder for a DrawerLayout and its PltToolbar. A subclass supplies the views found in
 * the layout, and the base keeps these two as final references set once in the constructor, with
 * no variables or binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class DrawerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final PltToolbar toolbar;

    public DrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentContainer
        , DrawerLayout drawerLayout
        , PltToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
    }
}
