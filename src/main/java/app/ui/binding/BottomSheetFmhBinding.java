/*
 * Abstract binding for the bottom_sheet_fmh layout. It holds the HeadsetDialogFragment used as the
 * view model, and inflate builds the concrete subclass through the default DataBindingComponent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

import app.ui.headset.HeadsetDialogFragment;

public abstract class BottomSheetFmhBinding extends ViewDataBinding {
    public HeadsetDialogFragment viewModel;
    public BottomSheetFmhBinding(Object _parentComponent, View _root, int _localFieldCount
    ) {
        super(_parentComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(HeadsetDialogFragment viewModel);
    /**
     * The cast holds only if the layout's generated binding is this type. attach decides whether
     * the inflated root is added to parent.
     */
    public static BottomSheetFmhBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return (BottomSheetFmhBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_fmh, parent, attach, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
