/*
 * Abstract binding for the fragment_settings_list layout that exposes its RecyclerView. inflate
 * creates the concrete binding through the data binding library, and subclasses implement
 * setItems, which takes a DeviceSession.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DeviceSession;

import com.jalbebex.backbeatcompanion.R;

public abstract class SettingsListFragmentBinding extends ViewDataBinding {

    public final RecyclerView recycler;
    /**
     * When attachToRoot is false, root only supplies layout parameters and the caller adds the
     * returned view itself.
     */
    public static SettingsListFragmentBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return (SettingsListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public SettingsListFragmentBinding(final Object bindingComponent, final View view, final int localFieldCount, final RecyclerView recycler) {
        super(bindingComponent, view, localFieldCount);
        this.recycler = recycler;
    }

    public abstract void setItems(final DeviceSession deviceSession);
}
