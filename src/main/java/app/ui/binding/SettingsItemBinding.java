/*
 * Abstract binding for the list_item_settings row that keeps its root LinearLayout plus public
 * item and selected fields. inflate builds the concrete binding, and subclasses implement the two
 * setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.headset.settings.SettingsItem;

import com.jalbebex.backbeatcompanion.R;

public abstract class SettingsItemBinding extends ViewDataBinding {

    public final LinearLayout root;

    public SettingsItem item;

    public boolean selected;
    public static SettingsItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return (SettingsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view is the inflated root handed to ViewDataBinding, while root is the LinearLayout
     * reference kept in the field.
     */
    public SettingsItemBinding(final Object bindingComponent, final View view, final int localFieldCount, final LinearLayout root) {
        super(bindingComponent, view, localFieldCount);
        this.root = root;
    }

    public abstract void setItem(final SettingsItem item);

    public abstract void setSelected(final boolean selected);
}
