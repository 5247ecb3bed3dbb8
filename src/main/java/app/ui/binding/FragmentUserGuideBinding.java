/*
 * Gives typed access to the single WebView of the fragment_user_guide layout. inflate creates the
 * concrete binding through ViewDataBinding.inflateInternal with the default component, and the
 * constructor only stores the view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class FragmentUserGuideBinding extends ViewDataBinding {
    public final WebView webView;

    public FragmentUserGuideBinding(Object obj, View view, int localFieldCount, WebView webView) {
        super(obj, view, localFieldCount);
        this.webView = webView;
    }

    public static FragmentUserGuideBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        // The cast holds only when the layout resource maps to a subclass of this type.
        return (FragmentUserGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_guide, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
