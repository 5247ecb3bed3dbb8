/*
 * Exposes the fragment_eq layout's root LinearLayout and a static inflate method that builds the
 * concrete binding through the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class EqualizerFragmentBinding extends ViewDataBinding {
    public final LinearLayout root;

    /**
     * root is the top-level view handed to ViewDataBinding; root2 is that same view typed as a
     * LinearLayout and kept in the public field.
     */
    public EqualizerFragmentBinding(Object context, View root, int visibility, LinearLayout root2) {
        super(context, root, visibility);
        this.root = root2;
    }

    public static EqualizerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (EqualizerFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eq, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
