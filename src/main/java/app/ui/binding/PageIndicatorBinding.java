/*
 * Abstract binding for the page_indicator_view layout, with a single LinearLayout named root and
 * no layout variables. inflate creates it through the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class PageIndicatorBinding extends ViewDataBinding {
    public final LinearLayout root;
    public PageIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }
    public static PageIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast fails if the layout's generated binding is a different class.
        return (PageIndicatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.page_indicator_view, parent, attach, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
