/*
 * Abstract binding for the fragment_don_doff layout that holds the enabled switch and two
 * DonDoffRadioView views. inflate creates the concrete binding through the data binding library,
 * and setEnabled is left to the subclass, which decides how the flag shows in the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltSwitch;
import com.jalbebex.backbeatcompanion.ui.headset.settings.dondoff.DonDoffRadioView;

public abstract class DonDoffFragmentBinding extends ViewDataBinding {

    public final DonDoffRadioView donRadio;
    public final DonDoffRadioView doffRadio;
    /**
     * This field is public and writable, and the subclass reads it when binding; writing it
     * directly sets no dirty bit and schedules no rebind.
     */
    public boolean enabled;
    public final PltSwitch enabledSwitch;
    public static DonDoffFragmentBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return (DonDoffFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_don_doff, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public DonDoffFragmentBinding(final Object bindingComponent, final View view, final int localFieldCount, final PltSwitch enabledSwitch, final DonDoffRadioView donRadio, final DonDoffRadioView doffRadio) {
        super(bindingComponent, view, localFieldCount);
        this.enabledSwitch = enabledSwitch;
        this.donRadio = donRadio;
        this.doffRadio = doffRadio;
    }

    public abstract void setEnabled(final boolean enabled);
}
