/*
 * Declares two bindable DeviceSession slots, first and second, for the list_item_headset layout,
 * with no view fields. Subclasses implement the two setters; inflate goes through inflateInternal
 * with the default binding component and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.DeviceSession;
import com.jalbebex.backbeatcompanion.R;

public abstract class HeadsetItemBinding extends ViewDataBinding {
    @Bindable
    public DeviceSession mFirst;
    @Bindable
    public DeviceSession mSecond;

    /**
     * Nothing follows _localFieldCount, so no view from the layout is exposed as a field.
     */
    public HeadsetItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setFirst(@Nullable DeviceSession First);
    public abstract void setSecond(@Nullable DeviceSession Second);
    @NonNull
    public static HeadsetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (HeadsetItemBinding)androidx.databinding.ViewDataBinding.<HeadsetItemBinding>inflateInternal(inflater, R.layout.list_item_headset, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
