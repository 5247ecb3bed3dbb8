/*
 * Declares an update-available screen binding: the PltButton and the warning LinearLayout as
 * views, plus a bindable UpdateAvailableActivity, availability flag and version string. Subclasses
 * implement the four setters; this class only stores the views passed to its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.update.UpdateAvailableActivity;

public abstract class UpdateAvailableBaseBinding extends ViewDataBinding {
    @NonNull
    public final PltButton button;
    @NonNull
    public final LinearLayout warning;
    @Bindable
    public UpdateAvailableActivity mActivity;
    @Bindable
    public boolean mAvailable;
    @Bindable
    public String mVersion;

    /**
     * The views arrive already located in the layout, the button first and the warning layout
     * second.
     */
    public UpdateAvailableBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PltButton button, LinearLayout warning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.warning = warning;
    }
    public abstract void setActivity(@Nullable UpdateAvailableActivity Activity);
    public abstract void setAvailable(boolean Available);
    public abstract void setMessage(@Nullable String Message);
    public abstract void setVersion(@Nullable String Version);
}
