/*
 * Binding for the voice-prompt volume screen. It drives a seek bar and three clickable views from
 * a VoicePromptVolumeFragment and an int volume level. onItemClick dispatches clicks by id: 1 on
 * the icon sets the level to 0, and 3 on the logo sets it to 15. Id 4 on the decrease button
 * disables it for two seconds and queries the connected headset's prompt volume. Slider moves go
 * into volumeLevel through progressListener and to onProgressChanged, which sends the volume.
 * mDirtyFlags bits: 0x1 fragment, 0x2 level, 0x4 full rebind.
 */
package app.ui.binding;

import android.os.Handler;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;

import app.bluetooth.device.Headset;
import app.bluetooth.device.BoolForwardCallback;
import app.firmware.update.ResultCallback;
import app.support.ServiceLocator;
import app.ui.click.BinderEntry;
import app.ui.click.CallbackClickListener;
import app.settings.voiceprompt.VoicePromptVolumeFragment;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.PltSwitch;

public class ScoSwitchBinding extends VpVolumeBinding implements CallbackClickListener.ClickCallback, BinderEntry.Marker {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the switch is found by view id, in slot 5; the other slots come from binding tags.
        sViewsWithIds.put(R.id.sco_switch, 5);
    }
    public final LinearLayout root;
    public final ImageView icon;
    public final SeekBar seekBar;
    public final ImageView logo;
    public final View.OnClickListener switchClickListener;
    public final View.OnClickListener iconClickListener;
    public final View.OnClickListener scoClickListener;
    /**
     * Built with id 2, which routes seek bar progress changes to onProgressChanged.
     */
    public final SeekBarBindingAdapter.OnProgressChanged seekBarListener;
    // Writes the seek bar's progress back into the volume level
    public InverseBindingListener progressListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Read from the view so the bound level follows the drag. setVolumeLevel then sets bit
            // 0x2 and queues a rebind.
            int progress = ScoSwitchBinding.this.seekBar.getProgress();
            ScoSwitchBinding binding = ScoSwitchBinding.this;
            int currentLevel = binding.volumeLevel;
            if (binding != null) {
                binding.setVolumeLevel(progress);
            }
        }
    };
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public ScoSwitchBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 root, 1 icon, 2 seek bar, 3 logo, 4 decrease button, 5 switch.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScoSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PltButton) bindings[4]
            , (PltSwitch) bindings[5]
            );
        this.decreaseButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.seekBar = (SeekBar) bindings[2];
        this.seekBar.setTag(null);
        this.logo = (ImageView) bindings[3];
        this.logo.setTag(null);
        View rootView = root;
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The ids passed here are the positions onItemClick switches on, so changing one means
        // changing its case as well.
        this.scoClickListener = new CallbackClickListener(this, 4);
        this.seekBarListener = new BinderEntry(this, 2);
        this.switchClickListener = new CallbackClickListener(this, 3);
        this.iconClickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void setVolumeState(VoicePromptVolumeFragment volumestate) {
        this.volumeState = volumestate;
        synchronized (this) {
            // Bit 0x1 on its own triggers a rebind that changes no view, because executeBindings
            // tests only 0x2 and 0x4.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVolumeLevel(int volumelevel) {
        this.volumeLevel = volumelevel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int volumeLevelJavaLangObjectNull = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock. A level set after the flags were cleared has its own bit set and
        // a rebind queued by its setter.
        volumeLevelJavaLangObjectNull = this.volumeLevel;
        if ((dirtyFlags & 0x6L) != 0) {

            // Bit 0x4 is only set by invalidateAll: attach the listeners once
            if ((dirtyFlags & 0x4L) != 0) {
                this.decreaseButton.setOnClickListener(this.scoClickListener);
                this.icon.setOnClickListener(this.iconClickListener);
                SeekBarBindingAdapter.OnProgressChanged seekBarListener = this.seekBarListener;
                InverseBindingListener progressListener = this.progressListener;
                if ((seekBarListener == null) && (progressListener == null)) {
                    this.seekBar.setOnSeekBarChangeListener(null);
                } else {
                    // The two nulls leave the start- and stop-tracking callbacks unset. Both
                    // progress callbacks go through one adapter listener on the seek bar.
                    SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, null, seekBarListener, progressListener);
                }
                this.logo.setOnClickListener(this.switchClickListener);
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // Skipping an equal value stops a rebind caused by the slider's own move from
                // setting the same progress again. Example: a drag to 9 writes 9 into volumeLevel,
                // the rebind sees 9 == 9, and the seek bar is left alone.
                if ((volumeLevelJavaLangObjectNull) != (this.seekBar.getProgress())) {
                    this.seekBar.setProgress(volumeLevelJavaLangObjectNull);
                }
            }
        }
    }
    @Override
    public final void onProgressChanged(int index, SeekBar seekBar, int progress, boolean fromUser) {
        // Id 2, the seek bar: the level is already written back, so the slider's level goes out.
        VoicePromptVolumeFragment fragment = this.volumeState;
        // fromUser is not checked, so a progress set by executeBindings also sends the volume.
        if (fragment != null) {
            fragment.sendVolume();
        }
    }
    @Override
    public final void onItemClick(int position, View v) {
        switch(position) {
            case 4: {
                boolean fragmentNotNull = false;
                VoicePromptVolumeFragment fragment = this.volumeState;
                fragmentNotNull = (fragment != null);
                if (fragmentNotNull) {
                    // Disables the button held in the fragment's own binding. The no-argument
                    // Handler posts to the clicking thread's looper, and enableSlider runs there
                    // 2000 ms later.
                    fragment.binding.decreaseButton.setEnabled(false);
                    new Handler().postDelayed(() -> fragment.enableSlider(), 2000L);
                    Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
                    // With no connected headset, only the button toggle happens; the query and its
                    // test-tone log are skipped.
                    if (headset != null) {
                        ResultCallback callback = (ResultCallback<Boolean>) result -> VoicePromptVolumeFragment.logTestTone(headset, result);
                        // The query gets a BoolForwardCallback wrapping the lambda, which calls
                        // logTestTone with this headset and the Boolean result.
                        headset.controller.queryVpVolume(new BoolForwardCallback(headset, callback));
                    }
                }
                break;
            }
            case 3: {
                boolean fragmentNotNull = false;
                VoicePromptVolumeFragment fragment = this.volumeState;
                fragmentNotNull = (fragment != null);
                if (fragmentNotNull) {
                    // A logo click jumps straight to level 15 on the fragment's binding and then
                    // sends it, rather than waiting for a slider move.
                    fragment.binding.setVolumeLevel(15);
                    fragment.sendVolume();
                }
                break;
            }
            case 1: {
                boolean fragmentNotNull = false;
                VoicePromptVolumeFragment fragment = this.volumeState;
                fragmentNotNull = (fragment != null);
                if (fragmentNotNull) {
                    // An icon click is the zero end: the level is set to 0, then sent.
                    fragment.binding.setVolumeLevel(0);
                    fragment.sendVolume();
                }
                break;
            }
        }
    }
}
