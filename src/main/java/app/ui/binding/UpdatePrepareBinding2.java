/*
 * Abstract binding for the firmware update preparation screen: it exposes the primary and
 * secondary buttons and declares setters for title, subtitle, status, progress, the view model and
 * the downloading, installing, failed, cancelable, rebooting and checking flags, which a subclass
 * implements. Instances come from inflate. setContentTopMargin is the one concrete method and
 * works directly on the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.settings.update.FirmwareUpdateFragment;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

public abstract class UpdatePrepareBinding2 extends ViewDataBinding {
    public final PltButton primaryButton;
    public final PltButton secondaryButton;
    // variables
    public String mTitle;
    public String mSubtitle;
    public String mStatus;
    public boolean mDownloading;
    public boolean mInstalling;
    public boolean mFailed;
    public boolean mCancelable;
    public boolean mRebooting;
    public boolean mChecking;
    public FirmwareUpdateFragment mViewModel;


    public UpdatePrepareBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , PltButton primaryButton
        , PltButton secondaryButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public static UpdatePrepareBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_update_prepare with the default binding component; the cast needs that
        // layout's binding to be this type or a subclass.
        return (UpdatePrepareBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_update_prepare, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setTitle(String Title);
    public abstract void setSubtitle(String Subtitle);
    public abstract void setDownloading(boolean Downloading);
    public abstract void setChecking(boolean Checking);
    public abstract void setViewModel(FirmwareUpdateFragment ViewModel);
    public abstract void setStatus(String Status);
    public abstract void setCancelable(boolean Cancelable);
    public abstract void setFailed(boolean Failed);
    public abstract void setInstalling(boolean Installing);
    public abstract void setRebooting(boolean Rebooting);
    public abstract void setProgress(int Progress);

    /** Moves the screen's content down by the given number of pixels. */
    public void setContentTopMargin(int px) {
        // Replaces only the root's top padding and keeps the other three sides; the value is
        // absolute, so two calls with 24 leave 24 rather than 48.
        getRoot().setPadding(getRoot().getPaddingLeft(), px, getRoot().getPaddingRight(), getRoot().getPaddingBottom());
    }
}
