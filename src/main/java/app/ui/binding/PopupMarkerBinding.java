/*
 * Abstract data binding for the popup_marker layout. It carries one bindable value, styled Spanned
 * text, which a concrete subclass applies through setText. The static inflate builds the binding
 * from the layout with the default component.
 */
package app.ui.binding;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class PopupMarkerBinding extends ViewDataBinding {
    public Spanned text;

    /**
     * Only the first three arguments are passed on; view2 is not stored.
     */
    public PopupMarkerBinding(final Object o, final View view, final int n, final View view2) {
        super(o, view, n);
    }

    public static PopupMarkerBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return (PopupMarkerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.popup_marker, viewGroup, b, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public abstract void setText(final Spanned p0);
}
