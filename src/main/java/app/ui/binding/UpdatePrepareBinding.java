/*
 * Abstract binding for an update preparation screen. It holds the update button, toolbar and
 * fragment container, and declares the state variables the screen is drawn from, with an abstract
 * setter for each one except model. A concrete subclass turns those variables into view changes.
 * setContentTopMargin works on the root view directly and does not go through a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset;

import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.headset.settings.language.UpdatePrepareActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class UpdatePrepareBinding extends ViewDataBinding {
    // views
    @NonNull
    public final PltButton updateButton;
    @NonNull
    public final PltToolbar toolbar;
    @NonNull
    public final FrameLayout fragmentContainer;
    // variables
    public boolean updateAvailable;
    public boolean headsetUpdating;
    public boolean lowBattery;
    public String language;
    public UpdatePrepareActivity activity;
    public int pendingLanguageId;
    public boolean phoneReady;
    public Headset.Language model;

    public UpdatePrepareBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PltButton updateButton
        , PltToolbar toolbar
        , FrameLayout fragmentContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.updateButton = updateButton;
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }
    public abstract void setUpdateAvailable(boolean UpdateAvailable);
	public abstract void setHeadsetUpdating(boolean HeadsetUpdating);
	public abstract void setLowBattery(boolean LowBattery);
	public abstract void setLanguage(String Language);
	public abstract void setActivity(UpdatePrepareActivity Activity);
	public abstract void setPendingLanguageId(int PendingLanguageId);
	public abstract void setPhoneReady(boolean PhoneReady);

    /** Moves the screen's content down by the given number of pixels. */
    public void setContentTopMargin(int px) {
        // Only the top padding is replaced; left, right and bottom are read back so they keep
        // their values. The value is absolute rather than added to the current padding, so two
        // calls with 24 leave 24.
        getRoot().setPadding(getRoot().getPaddingLeft(), px, getRoot().getPaddingRight(), getRoot().getPaddingBottom());
    }
}
