/*
 * Abstract binding base for the gradient_layout layout. It keeps the FrameLayout handed in by the
 * concrete subclass and declares setters for a GradientLayout variable and an int position. The
 * subclass implements those setters to refresh the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.GradientLayout;

public abstract class GradientLayoutBinding extends ViewDataBinding {

    public int position;
    public final FrameLayout frameLayout;

    public GradientLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }

    /**
     * Inflates gradient_layout with the default binding component and casts the result to this
     * base type.
     */
    public static GradientLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (GradientLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.gradient_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setGradientLayout(GradientLayout gradientLayout);

    public abstract void setPosition(int position);
}
