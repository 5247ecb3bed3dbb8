/*
 * Abstract data binding for the drawer_item layout. It exposes the item's label TextView and two
 * bindable values, a HeadsetItemView and a selected flag, which a concrete subclass applies
 * through setItem and setSelected. The static inflate creates the binding from the layout through
 * the data binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

import app.widgets.HeadsetItemView;

public abstract class DrawerItemBinding extends ViewDataBinding {
    public final TextView label;
    public HeadsetItemView item;
    public boolean selected;

    public DrawerItemBinding(final Object o, final View view, final int n, final TextView label) {
        super(o, view, n);
        this.label = label;
    }

    /**
     * Uses the default binding component; when b is true the new row is added to viewGroup as well
     * as returned.
     */
    public static DrawerItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return (DrawerItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.drawer_item, viewGroup, b, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public abstract void setItem(final HeadsetItemView p0);

    public abstract void setSelected(final boolean p0);
}
