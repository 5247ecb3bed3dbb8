/*
 * Binds a DeviceSession, a Headset, a connected flag, the sliding panel's offset and state, and a
 * tone flag to the views of the ElriLor layout. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock and recomputes only the view properties whose input bits are set; bit 256, set by
 * invalidateAll, stands for every input. Clicks on the content frame and the activate button come
 * back through onItemClick, which forwards them to the bound ElriLorActivity.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.HtmlTextView;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.RingAnimationView;
import com.jalbebex.backbeatcompanion.ui.common.animation.FmhAnimatedImage;
import com.jalbebex.backbeatcompanion.ui.elrilor.ElriLorActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.bluetooth.device.Headset;
import app.model.DeviceSession;
import app.ui.click.CallbackClickListener;

public class ElriLorBindingImpl extends ElriLorBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no bound expressions to their slots in the array built by
     * mapBindings, here slots 14 to 19. Slots 0 to 13 hold the views the layout binds values to.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * mCallback2 carries id 1 and is attached to contentFrame, while mCallback1 carries id 2 and
     * is attached to activateButton; onItemClick switches on these ids, not on the field names.
     */
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    public final TextView chooseText;
    public final LinearLayout actionContainer;
    public final TextView statusText;
    public final PltButton activateButton;
    public final ImageView playIcon;
    public final TextView sendToneText;
    public final HtmlTextView sendToneInfo;
    public final LinearLayout toneContainer;
    public final Space spaceView;
    public final LinearLayout progressContainer;
    public final ImageView rotatingIcon;
    /**
     * Bits: 1 viewModel, 2 connected, 4 slideOffset, 8 state, 16 activity, 32 mapReady, 128
     * panelState, 256 everything. Bits above 256 are only ever set on the local copy inside
     * executeBindings, to record which branch each input took. All access is synchronized on this.
     */
    public long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_view, 14);
        sViewsWithIds.put(R.id.send_tone_overlay, 15);
        sViewsWithIds.put(R.id.ring_animation, 16);
        sViewsWithIds.put(R.id.headset_list, 17);
        sViewsWithIds.put(R.id.image, 18);
        sViewsWithIds.put(R.id.toolbar, 19);
    }

    public ElriLorBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        // The array holds 20 slots, one for each view the binding keeps, indexed as in
        // sViewsWithIds and the layout's binding tags.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 20, sIncludes, sViewsWithIds));
    }

    private ElriLorBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        super(dataBindingComponent, view, 0,
                (RecyclerView) objects[17], (FmhAnimatedImage) objects[18], (MapView) objects[14], (DrawerLayout) objects[0], (FrameLayout) objects[2], (RingAnimationView) objects[16], (FrameLayout) objects[15], (SlidingUpPanelLayout) objects[1], (PltToolbar) objects[19]);
        // The -1 is overwritten at once by invalidateAll at the end of the constructor, which
        // leaves only bit 256 pending.
        this.mDirtyFlags = -1L;
        this.chooseText = (TextView) objects[10];
        // Each bound view's binding tag is cleared once the view has been captured, so the tags do
        // not linger on the views.
        this.chooseText.setTag((Object) null);
        this.actionContainer = (LinearLayout) objects[11];
        this.actionContainer.setTag((Object) null);
        this.statusText = (TextView) objects[12];
        this.statusText.setTag((Object) null);
        this.activateButton = (PltButton) objects[13];
        this.activateButton.setTag((Object) null);
        this.playIcon = (ImageView) objects[3];
        this.playIcon.setTag((Object) null);
        this.sendToneText = (TextView) objects[4];
        this.sendToneText.setTag((Object) null);
        this.sendToneInfo = (HtmlTextView) objects[5];
        this.sendToneInfo.setTag((Object) null);
        this.toneContainer = (LinearLayout) objects[6];
        this.toneContainer.setTag((Object) null);
        this.spaceView = (Space) objects[7];
        this.spaceView.setTag((Object) null);
        this.progressContainer = (LinearLayout) objects[8];
        this.progressContainer.setTag((Object) null);
        this.rotatingIcon = (ImageView) objects[9];
        this.rotatingIcon.setTag((Object) null);
        this.drawerLayout.setTag((Object) null);
        this.contentFrame.setTag((Object) null);
        this.slidingPanel.setTag((Object) null);
        // Storing the binding on the root view under the dataBinding id lets the data binding
        // runtime find this binding again from the view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.mCallback2 = new CallbackClickListener(this, 1);
        this.mCallback1 = new CallbackClickListener(this, 2);
        // Forces the first executeBindings to compute and apply every value, including the click
        // listeners, which are set only on a full pass.
        this.invalidateAll();
    }

    @Override
    public void setViewModel(DeviceSession viewModel) {
        // The field is written before the dirty bit is set, so the pass that reads bit 1 sees the
        // new session; the session only feeds the choose text.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setConnected(boolean connected) {
        // Bit 2 drives the status text, the button text and the choice between showing the action
        // container or the sliding panel.
        this.connected = connected;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setExpanded(boolean mapReady) {
        // This setter writes mapReady; bit 32 drives the tone icon, the tone text, the tone
        // container's visibility and which tone info string is shown.
        this.mapReady = mapReady;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any input bit, or the full-rebind bit, is still waiting for
            // executeBindings.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 256 alone already makes every block in
            // executeBindings run.
            this.mDirtyFlags = 256L;
        }
        this.requestRebind();
    }

    @Override
    public void setSlideOffset(float slideOffset) {
        // Bit 4 drives both the choose text and the rotating icon's angle.
        this.slideOffset = slideOffset;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setPanelState(int panelState) {
        // Bit 128 drives the panel's enabled state, the spacer, the progress alpha and, together
        // with connected, the panel/action visibility.
        this.panelState = panelState;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        this.notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void setState(Headset state) {
        // Bit 8 only affects the tone info text, whose format argument is the headset's name.
        this.state = state;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setActivity(ElriLorActivity activity) {
        // No block in executeBindings tests bit 16; onItemClick reads the activity field at click
        // time instead.
        this.activity = activity;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a setter called while views are
            // being updated marks a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final DeviceSession viewModel = this.viewModel;
        final boolean connected = this.connected;
        final float slideOffset = this.slideOffset;
        final Headset state = this.state;
        final boolean mapReady = this.mapReady;
        final int panelState = this.panelState;
        // Stays true when the device is not connected, so in that case the action container is
        // shown and the sliding panel is hidden.
        boolean showActions = true;
        String statusString;
        String buttonString;
        boolean notConnected;
        if ((mDirtyFlags & 0x182L) != 0x0L) {
            if ((0x102L & mDirtyFlags) != 0x0L) {
                if (connected) {
                    // These high bits only mark the branch taken for the local pass; nothing later
                    // in this method tests 0x400, 0x200, 0x4000000 or 0x2000000.
                    mDirtyFlags |= 0x400L;
                    mDirtyFlags |= 0x4000000L;
                }
                else {
                    mDirtyFlags |= 0x200L;
                    mDirtyFlags |= 0x2000000L;
                }
            }
            if ((0x102L & mDirtyFlags) != 0x0L) {
                // With connected true the status reads fmh_no_headset and the button reads
                // add_new; with connected false they read fmh_not_active and tour_fmh_activate.
                statusString = this.statusText.getResources().getString((connected ? R.string.fmh_no_headset : R.string.fmh_not_active));
                buttonString = (connected ? this.activateButton.getResources().getString(R.string.add_new) : this.activateButton.getResources().getString(R.string.tour_fmh_activate));
            }
            else {
                buttonString = null;
                statusString = null;
            }
            notConnected = !connected;
            if ((mDirtyFlags & 0x182L) != 0x0L) {
                // 0x8000 marks the connected case and is tested below to compute noHeadsets;
                // 0x10000 marks the not-connected case.
                mDirtyFlags |= (notConnected ? 65536L : 32768L);
            }
        }
        else {
            buttonString = null;
            statusString = null;
            notConnected = false;
        }
        final long offsetDirty = mDirtyFlags & 0x105L;
        boolean pastHalfway;
        float rotation;
        if (offsetDirty != 0x0L) {
            // 0x1000 or 0x800 records which side of the midpoint the offset is on. For example,
            // 0.7 sets 0x1000 and shows the fmh_choose text, while 0.5 or 0.3 sets 0x800 and shows
            // the session name.
            pastHalfway = slideOffset > 0.5f;
            if (offsetDirty != 0x0L) {
                if (pastHalfway) {
                    mDirtyFlags |= 0x1000L;
                }
                else {
                    mDirtyFlags |= 0x800L;
                }
            }
            if ((mDirtyFlags & 0x104L) != 0x0L) {
                // The icon turns with the panel: offset 0.25 gives 45 degrees and 1.0 gives 180. A
                // change to the view model alone (bit 1) does not recompute the angle.
                rotation = slideOffset * 180.0f;
            }
            else {
                rotation = 0.0f;
            }
        }
        else {
            rotation = 0.0f;
            pastHalfway = false;
        }
        final long toneDirty = mDirtyFlags & 0x128L;
        String toneString;
        Drawable toneIcon;
        int toneVisibility;
        if (toneDirty != 0x0L) {
            if (toneDirty != 0x0L) {
                // 0x4000 (mapReady) or 0x2000 (not ready) selects which tone info string is built
                // below from the headset name.
                if (mapReady) {
                    mDirtyFlags |= 0x4000L;
                }
                else {
                    mDirtyFlags |= 0x2000L;
                }
            }
            if ((mDirtyFlags & 0x120L) != 0x0L) {
                if (mapReady) {
                    mDirtyFlags |= 0x40000L;
                    mDirtyFlags |= 0x10000000L;
                    mDirtyFlags |= 0x40000000L;
                }
                else {
                    mDirtyFlags |= 0x20000L;
                    mDirtyFlags |= 0x8000000L;
                    mDirtyFlags |= 0x20000000L;
                }
            }
            if ((mDirtyFlags & 0x120L) != 0x0L) {
                // Here 0 is View.VISIBLE and 8 is View.GONE: the container shows only while
                // mapReady is true, with the stop icon and sending text; otherwise it is hidden
                // and shows the play icon and send text.
                toneVisibility = (mapReady ? 0 : 8);
                toneIcon = ViewDataBinding.getDrawableFromResource(this.playIcon, (mapReady ? R.drawable.ic_fmh_stop : R.drawable.ic_fmh_play));
                toneString = (mapReady ? this.sendToneText.getResources().getString(R.string.fmh_sending_tone) : this.sendToneText.getResources().getString(R.string.fmh_send_tone));
            }
            else {
                toneIcon = null;
                toneString = null;
                toneVisibility = 0;
            }
        }
        else {
            toneIcon = null;
            toneString = null;
            toneVisibility = 0;
        }
        final long panelDirty = mDirtyFlags & 0x180L;
        int spaceVisibility;
        boolean panelEnabled;
        float progressAlpha;
        if (panelDirty != 0x0L) {
            // Only states above 1 enable the panel. For example, panelState 2 enables it, shows
            // the spacer and makes the progress container opaque, while 0 or 1 disables it, hides
            // the spacer and sets alpha 0.
            panelEnabled = panelState > 1;
            if (panelDirty != 0x0L) {
                if (panelEnabled) {
                    mDirtyFlags |= 0x400000L;
                    mDirtyFlags |= 0x100000000L;
                }
                else {
                    mDirtyFlags |= 0x200000L;
                    mDirtyFlags |= 0x80000000L;
                }
            }
            spaceVisibility = (panelEnabled ? 0 : 8);
            progressAlpha = (panelEnabled ? 1.0f : 0.0f);
        }
        else {
            panelEnabled = false;
            progressAlpha = 0.0f;
            spaceVisibility = 0;
        }
        String sessionName;
        // The session name is read only when 0x800 was set, that is, when the offset is dirty and
        // at most 0.5. A null viewModel yields null text.
        if ((mDirtyFlags & 0x800L) != 0x0L && viewModel != null) {
            sessionName = viewModel.name;
        }
        else {
            sessionName = null;
        }
        String sendingInfo;
        String sendInfo;
        if ((mDirtyFlags & 0x6000L) != 0x0L) {
            String garreVan;
            // A null state passes a null name as the format argument.
            if (state != null) {
                garreVan = state.name;
            }
            else {
                garreVan = null;
            }
            if ((mDirtyFlags & 0x4000L) != 0x0L) {
                sendingInfo = this.sendToneInfo.getResources().getString(R.string.fmh_sending_tone_info, garreVan);
            }
            else {
                sendingInfo = null;
            }
            if ((mDirtyFlags & 0x2000L) != 0x0L) {
                Resources resources = this.sendToneInfo.getResources();
                sendInfo = resources.getString(R.string.fmh_send_tone_info, garreVan);
            }
            else {
                sendInfo = null;
            }
        }
        else {
            sendInfo = null;
            sendingInfo = null;
        }
        // True only when the device is connected (0x8000) and panelState is exactly 0.
        final boolean noHeadsets = (0x8000L & mDirtyFlags) != 0x0L && panelState == 0;
        // Both strings were computed under the same 0x105 condition, so the choice here depends
        // only on pastHalfway.
        final String chooseString = (mDirtyFlags & 0x105L) != 0x0L
                ? pastHalfway ? this.chooseText.getResources().getString(R.string.fmh_choose) : sessionName : null;
        final String toneInfoString = (mDirtyFlags & 0x128L) != 0x0L ? mapReady ? sendingInfo : sendInfo : null;
        final long visibilityDirty = mDirtyFlags & 0x182L;
        int panelVisibility;
        int actionVisibility;
        if (visibilityDirty != 0x0L) {
            // When active, the action views are only shown while no headset is listed
            if (!notConnected) {
                showActions = noHeadsets;
            }
            if (visibilityDirty != 0x0L) {
                if (showActions) {
                    mDirtyFlags |= 0x100000L;
                    mDirtyFlags |= 0x1000000L;
                }
                else {
                    mDirtyFlags |= 0x80000L;
                    mDirtyFlags |= 0x800000L;
                }
            }
            // The action container and sliding panel are kept mutually exclusive. For example,
            // connected with panelState 2 hides the actions and shows the panel, while connected
            // with panelState 0 does the reverse.
            panelVisibility = (showActions ? 8 : 0);
            actionVisibility = (!showActions ? 8 : 0);
        }
        else {
            actionVisibility = 0;
            panelVisibility = 0;
        }
        // From here on the computed values are applied, each under the same mask that guarded its
        // computation, so views whose inputs did not change are left untouched.
        if ((mDirtyFlags & 0x105L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chooseText, chooseString);
        }
        if ((0x182L & mDirtyFlags) != 0x0L) {
            this.actionContainer.setVisibility(actionVisibility);
            this.slidingPanel.setVisibility(panelVisibility);
        }
        if ((mDirtyFlags & 0x102L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activateButton, buttonString);
        }
        if ((mDirtyFlags & 0x100L) != 0x0L) {
            // The listeners are attached only on a full rebind, because they never change after
            // construction.
            this.activateButton.setOnClickListener(this.mCallback1);
            this.contentFrame.setOnClickListener(this.mCallback2);
        }
        if ((mDirtyFlags & 0x120L) != 0x0L) {
            this.playIcon.setImageDrawable(toneIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendToneText, toneString);
            this.toneContainer.setVisibility(toneVisibility);
        }
        if ((mDirtyFlags & 0x128L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendToneInfo, toneInfoString);
        }
        if ((mDirtyFlags & 0x180L) != 0x0L) {
            this.spaceView.setVisibility(spaceVisibility);
            this.slidingPanel.setEnabled(panelEnabled);
            // setAlpha and setRotation exist only from API level 11, hence the SDK guards.
            if (ViewDataBinding.SDK_INT >= 11) {
                this.progressContainer.setAlpha(progressAlpha);
            }
        }
        if ((mDirtyFlags & 0x104L) != 0x0L && ViewDataBinding.SDK_INT >= 11) {
            this.rotatingIcon.setRotation(rotation);
        }
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        // The click is dropped when no activity is bound; id 1 toggles the tone and id 2 triggers
        // activation.
        boolean b = false;
        switch (n) {
            case 1: {
                final ElriLorActivity activity = this.activity;
                b = (activity != null);
                if (b) {
                    activity.toggleTone();
                    break;
                }
                break;
            }
            case 2: {
                final ElriLorActivity activity2 = this.activity;
                b = (activity2 != null);
                if (b) {
                    activity2.onActivateClicked();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void setMapReady(boolean flag) {}
}
