/*
 * Abstract binding for the pairing activity layout, exposing its container and toolbar; a concrete
 * subclass supplies setActivity to bind the activity variable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;
import com.jalbebex.backbeatcompanion.ui.pairing.PairingActivity;

public abstract class PairingActivityBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final PltToolbar toolbar;


    public PairingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentContainer
        , LinearLayout container
        , PltToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }
    /**
     * Takes the activity as the layout's variable; the body comes from a subclass.
     */
    public abstract void setActivity(PairingActivity Activity);
}
