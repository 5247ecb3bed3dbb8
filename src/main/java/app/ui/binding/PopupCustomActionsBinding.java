/*
 * Abstract binding base for the popup_custom_actions layout. It holds a header view and a
 * RecyclerView passed in by the concrete subclass, and declares a position setter that the
 * subclass implements.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.R;

public abstract class PopupCustomActionsBinding extends ViewDataBinding {

    public int position;
    public final View header;
    public final RecyclerView list;

    public PopupCustomActionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View header
        , RecyclerView list
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.list = list;
    }

    /**
     * Inflates popup_custom_actions with the default binding component and casts the result to
     * this base type.
     */
    public static PopupCustomActionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (PopupCustomActionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_custom_actions, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setPosition(int position);
}
