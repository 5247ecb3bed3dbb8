/*
 * Declares the views and bindable state of the pairing screen for a concrete binding to fill in.
 * The constructor takes the five views already found in the layout. Subclasses implement the
 * setters, which store each variable and trigger rebinds. inflate builds fragment_pairing through
 * the library's default component and returns whatever binding the library maps to that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.RingAnimationView;

import app.bluetooth.scan.BondRequest;
import app.pairing.PairingFragment;

/**
 * Base binding for fragment_pairing: the action button, the included headset header, the logo,
 * the list of found devices and the ring animation; the pairing state the screen shows.
 */
public abstract class PairingBinding extends ViewDataBinding {
    // views
    @NonNull
    public final PltButton actionButton;
    /**
     * This is the binding of the included header layout, so the header's own variables are set
     * through it rather than here.
     */
    @NonNull
    public final HeadsetPagerBinding includedHeader;
    @NonNull
    public final ImageView pltLogo;
    @NonNull
    public final RecyclerView deviceList;
    @NonNull
    public final RingAnimationView ringAnimation;
    // variables
    @Bindable
    public boolean mScanning;
    @Bindable
    public boolean mConnected;
    /**
     * The view model is the pairing fragment itself, not a separate model object.
     */
    @Bindable
    public PairingFragment mViewModel;
    @Bindable
    public int mProgress;
    @Bindable
    public PairingFragment.PairingStep mPairingState;
    @Bindable
    public BondRequest mAnimator;

    /**
     * The views arrive already looked up by the subclass. _localFieldCount is passed straight to
     * ViewDataBinding for the observable fields the subclass tracks.
     */
    public PairingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PltButton actionButton, HeadsetPagerBinding includedHeader, ImageView pltLogo
        , RecyclerView deviceList, RingAnimationView ringAnimation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.includedHeader = includedHeader;
        this.pltLogo = pltLogo;
        this.deviceList = deviceList;
        this.ringAnimation = ringAnimation;
    }
    /**
     * Only the animator and pairing state have getters; the other variables are reached through
     * their fields.
     */
    @Nullable
    public BondRequest getAnimator() {
        return mAnimator;
    }
    @Nullable
    public PairingFragment.PairingStep getPairingState() {
        return mPairingState;
    }
    public abstract void setScanning(boolean Scanning);
    public abstract void setConnected(boolean Connected);
    public abstract void setViewModel(@Nullable PairingFragment ViewModel);
    public abstract void setProgress(int Progress);
    public abstract void setPairingState(@Nullable PairingFragment.PairingStep PairingState);
    public abstract void setAnimator(@Nullable BondRequest Animator);
    @NonNull
    public static PairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null. In that case attachToRoot has no parent to attach to, as with
        // LayoutInflater.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pairing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
