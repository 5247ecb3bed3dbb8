/*
 * Abstract data binding for the fragment_menu layout. It exposes the menu's LinearLayout container
 * and a bindable MenuFragment, which a concrete subclass applies through setFragment. The static
 * inflate creates the binding from the layout with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.navigation.MenuFragment;

public abstract class MenuFragmentBinding extends ViewDataBinding {
    public final LinearLayout menuContainer;
    public MenuFragment fragment;

    public MenuFragmentBinding(final Object o, final View view, final int n, final LinearLayout menuContainer) {
        super(o, view, n);
        this.menuContainer = menuContainer;
    }

    /**
     * When b is true the inflated menu is also attached to viewGroup; the cast requires the layout
     * to be generated as this binding type.
     */
    public static MenuFragmentBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return (MenuFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_menu, viewGroup, b, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(final MenuFragment p0);
}
