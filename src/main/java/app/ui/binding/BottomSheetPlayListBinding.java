/*
 * Abstract data-binding base for the bottom_sheet_play_list layout. It holds two bound variables,
 * a DisconnectDialogFragment model and an int position, and leaves their setters to a concrete
 * subclass that pushes the values into the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

import musicservice.DisconnectDialogFragment;

public abstract class BottomSheetPlayListBinding extends ViewDataBinding {

    public DisconnectDialogFragment model;

    public int position;

    public BottomSheetPlayListBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates the layout through the default binding component. The cast relies on the layout
     * producing a binding that extends this type.
     */
    public static BottomSheetPlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (BottomSheetPlayListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_play_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setModel(DisconnectDialogFragment model);

    public abstract void setPosition(int position);
}
