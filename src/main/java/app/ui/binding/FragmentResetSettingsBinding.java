/*
 * Declares the binding for the fragment_reset_settings layout: one reset button view and two
 * variables, a ResetSettingsFragment model and a confirmed flag, that a subclass supplies through
 * the abstract setters. inflate builds the concrete class through ViewDataBinding.inflateInternal
 * with the library's default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.ui.settings.reset.ResetSettingsFragment;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

public abstract class FragmentResetSettingsBinding extends ViewDataBinding {
    /**
     * Public variable fields default to null and false until assigned.
     */
    public ResetSettingsFragment model;
    public boolean confirmed;
    public final PltButton resetButton;

    public FragmentResetSettingsBinding(Object obj, View view, int localFieldCount, PltButton pltButton) {
        super(obj, view, localFieldCount);
        this.resetButton = pltButton;
    }

    public static FragmentResetSettingsBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        return (FragmentResetSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reset_settings, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public abstract void setModel(ResetSettingsFragment model);

    public abstract void setConfirmed(boolean confirmed);
}
