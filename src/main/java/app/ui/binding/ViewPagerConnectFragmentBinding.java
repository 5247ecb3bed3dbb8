/*
 * Abstract binding for the fragment_view_pager_connect layout, with no view fields or variables.
 * inflate creates the concrete binding through the data binding library, and the constructor only
 * forwards its arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class ViewPagerConnectFragmentBinding extends ViewDataBinding {

    public static ViewPagerConnectFragmentBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return (ViewPagerConnectFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_pager_connect, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public ViewPagerConnectFragmentBinding(final Object bindingComponent, final View view, final int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

}
