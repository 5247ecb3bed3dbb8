/*
 * Drives the pairing screen from six variables and an included header. Each setter stores its
 * value and sets one dirty bit (0x2 connected, 0x4 scanning, 0x8 progress, 0x10 view model, 0x20
 * pairing step, 0x40 bond request), while invalidateAll sets 0x80, which is part of each mask that
 * writes a view. executeBindings derives the status text, the button label and the visibility of
 * the detail text and the bottom row, then runs the header's own bindings. Clicks on the row and
 * the action button return through onItemClick, which acts on the view model according to the
 * current pairing step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.scan.BondRequest;
import app.ui.click.CallbackClickListener;
import app.headset.ui.BaseHeadsetActivity;
import app.pairing.PairingFragment;
import app.pairing.PairingSelectFragment;
import app.support.ServiceLocator;
import androidx.databinding.adapters.TextViewBindingAdapter;
import f.x.y;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.RingAnimationView;
import com.jalbebex.backbeatcompanion.ui.pairing.ScanResultsActivity;

public class PairingFragmentBinding extends PairingBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;

    static
    {
        // One include group, for the root at slot 0: fragment_view_pager_headset becomes slot 5,
        // the header binding handed to the superclass; the group array is sized to the nine slots.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.layouts[0] = new String[] {"fragment_view_pager_headset"};
        includes.indexes[0] = new int[] {5};
        includes.layoutIds[0] = new int[] {R.layout.fragment_view_pager_headset};
        viewsWithIds = new SparseIntArray();
        // Ring animation, list and logo have no binding tag, so they are found by id into slots 6,
        // 7 and 8.
        viewsWithIds.put(R.id.ring_animation, 6);
        viewsWithIds.put(R.id.recycler, 7);
        viewsWithIds.put(R.id.plt_logo, 8);
    }

    // views
    public final FrameLayout container;
    public final TextView statusText;
    public final TextView detailText;
    public final LinearLayout mboundView3;
    // listeners
    public final View.OnClickListener mListener;
    public final View.OnClickListener mListener2;

    public PairingFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private PairingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order: action button 4, header 5, logo 8, list 7, ring animation 6.
        super(bindingComponent, root, 1,
            (PltButton) bindings[4], (HeadsetPagerBinding) bindings[5], (ImageView) bindings[8], (RecyclerView) bindings[7], (RingAnimationView) bindings[6]
            );
        this.actionButton.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.detailText = (TextView) bindings[2];
        this.detailText.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Id 2 goes to the action button and id 1 to the row in slot 3, as executeBindings
        // attaches them; onItemClick switches on these ids.
        mListener = new CallbackClickListener(this, 2);
        mListener2 = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setScanning(boolean Scanning) {
        this.mScanning = Scanning;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public void setConnected(boolean Connected) {
        this.mConnected = Connected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included header counts too, so a pending change there keeps this binding pending.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // Invalidating the header alongside this binding makes the next pass rewrite both.
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(PairingFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No mask in executeBindings includes 0x10, so the view model is read only when a
            // click arrives.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setPairingState(PairingFragment.PairingStep PairingState) {
        this.mPairingState = PairingState;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setAnimator(BondRequest Animator) {
        this.mAnimator = Animator;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Connected = mConnected;
        boolean Scanning = mScanning;
        int Progress = mProgress;
        PairingFragment.PairingStep PairingState = mPairingState;
        BondRequest Animator = mAnimator;
        String AnimatorName = null;
        String statusFallbackText = null;
        String statusTextValue = null;
        boolean animatorNameMissing = false;
        int pairingStateRes = 0;
        int detailTextVisibility = 0;
        int mboundView3Visibility = 0;

        // Connected hides the detail text and shows the row; disconnected does the reverse. These
        // visibilities are the only values derived from bit 0x2.
        if ((dirtyFlags & 0x82L) != 0) {
            if((dirtyFlags & 0x82L) != 0) {
                if(Connected) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
            }
            detailTextVisibility = ((Connected) ? (View.GONE) : (View.VISIBLE));
            mboundView3Visibility = ((Connected) ? (View.VISIBLE) : (View.GONE));
        }

        // The button label comes from the step's resource id whenever the step bit or a full
        // refresh is dirty.
        if (((dirtyFlags & 0xa0L) != 0) && (PairingState != null)) {
            pairingStateRes = PairingState.mRes;
        }
        // Bits 0x4 and 0x40 both lead here, since the status text depends on scanning and on the
        // bond request's name.
        if ((dirtyFlags & 0xc4L) != 0) {
            if (Animator != null) {
                AnimatorName = Animator.name;
            }
            animatorNameMissing = AnimatorName == null;
            if((dirtyFlags & 0xc4L) != 0) {
                if(animatorNameMissing) {
                        // Setting 0x2000 on the local copy within this same pass is what makes the
                        // fallback text below get computed.
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            if((dirtyFlags & 0x2000L) != 0) {
                if(Scanning) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // With no name and Scanning true the text is pairing_trouble_connecting, otherwise
            // searching; for example setScanning(true) with a null bond request gives flags 0x4,
            // the name is null, 0x2000 is added and the trouble text is chosen.
            statusFallbackText = (Scanning) ? (statusText.getResources().getString(R.string.pairing_trouble_connecting)) : (statusText.getResources().getString(R.string.searching));
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // A bond request with a name wins over the fallback, which then stays uncomputed.
            statusTextValue = ((animatorNameMissing) ? (statusFallbackText) : (AnimatorName));
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.actionButton.setText(pairingStateRes);
        }
        // Both listeners are fixed objects, so only a full refresh attaches them.
        if ((dirtyFlags & 0x80L) != 0) {
            this.actionButton.setOnClickListener(mListener);
            this.mboundView3.setOnClickListener(mListener2);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusTextValue);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // TextView.setText(int) resolves Progress as a string resource id, so it must name
            // one.
            this.detailText.setText(Progress);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.detailText.setVisibility(detailTextVisibility);
            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        // The header's pending bindings run after this binding's own views are written.
        includedHeader.executePendingBindings();
    }

    @Override
    public final void onItemClick(int callbackId, View p0) {
        // Both branches do nothing while no view model is set.
        switch(callbackId) {
            case 1: {
                PairingFragment viewModel = mViewModel;
                if (viewModel != null) {
                    // Opens the scan results screen for a result under request code 4921.
                    viewModel.startActivityForResult(ScanResultsActivity.createIntent(viewModel.getContext()), 4921);
                }
                break;
            }
            case 2: {
                PairingFragment viewModel1 = mViewModel;
                if (viewModel1 != null) {
                    // The step is read at click time through the view model's binding; steps other
                    // than the three below do nothing.
                    PairingFragment.PairingStep step = viewModel1.binding.getPairingState();
                    if (step == PairingFragment.PairingStep.SearchAgain) {
                        y.b(viewModel1.binding.includedHeader.getRoot(), 200);
                        // restartScan is passed as the completion action, so it runs only after
                        // the 200 ms fade of the button.
                        y.a(viewModel1.binding.actionButton, 0.0F, 200, () -> viewModel1.restartScan());
                    } else if (step == PairingFragment.PairingStep.Instructions) {
                        // Cancels the scan timer if one exists and stops the scan, then shows the
                        // selection fragment; the cast requires the host activity to be a
                        // BaseHeadsetActivity.
                        if (viewModel1.scanTimer != null) viewModel1.scanTimer.cancel();
                        viewModel1.scanner.stopScan();
                        y.b(viewModel1.binding.actionButton, 200);
                        PairingSelectFragment selectFragment = new PairingSelectFragment();
                        ((BaseHeadsetActivity) viewModel1.getActivity()).showFragment(selectFragment, true);
                    } else if (step == PairingFragment.PairingStep.Connect) {
                        // With a bonded headset the connected device is disconnected first and
                        // onConnectClicked receives the result; otherwise it connects straight to
                        // the bond request held in the binding.
                        if (viewModel1.hasBondedHeadset) {
                            ServiceLocator.getInstance().deviceManager.getConnectedDevice().disconnect(result -> viewModel1.onConnectClicked(result));
                        } else {
                            viewModel1.connectTo(viewModel1.binding.mAnimator);
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
