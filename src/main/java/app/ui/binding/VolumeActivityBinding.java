/*
 * Abstract binding for the volume activity layout, exposing its toolbar and the activity variable;
 * a subclass implements setActivity.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton.VolumeActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class VolumeActivityBinding extends ViewDataBinding {
    public final PltToolbar toolbar;
    // variables
    public VolumeActivity mActivity;


    public VolumeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PltToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
    /**
     * Takes the activity as the layout's variable; the body comes from a subclass.
     */
    public abstract void setActivity(VolumeActivity Activity);
}
