/*
 * Declares the image and text views of a learn-more layout and a bindable LearnMoreActivity that
 * subclasses set through setActivity. The constructor stores the views a subclass has already
 * pulled out of the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton.LearnMoreActivity;

public abstract class LearnMoreBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;
    @Bindable
    public LearnMoreActivity mActivity;

    public LearnMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.text = text;
    }
    public abstract void setActivity(@Nullable LearnMoreActivity Activity);
}
