/*
 * Abstract binding base for the language-update fragment layout. It exposes the RecyclerView
 * passed in by the concrete subclass and offers a static inflate helper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.R;

public abstract class LanguageUpdateBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public LanguageUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates fragment_language_update with the default binding component. The caller then fills
     * recyclerView through this field.
     */
    public static LanguageUpdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (LanguageUpdateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_language_update, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
