/*
 * Binds the firmware-update fragment. Eight state setters each store a value and set one dirty
 * bit, and executeBindings turns those bits into visibility, text and color updates across
 * eighteen tagged views. The two buttons go to UpdatePrepareBinding2 and the other views are kept
 * here. Bit 0x800 is the full-rebind flag and is part of every mask, so a full pass refreshes
 * every view. Clicks come back through onItemClick with label 1 for the secondary button and label
 * 2 for the primary one, and both read the current FirmwareUpdateFragment.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.bluetooth.device.Headset.Language;
import app.ui.settings.update.FirmwareUpdateFragment;
import app.ui.click.CallbackClickListener;
import f.x.y;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

public class FragmentUpdateBinding extends UpdatePrepareBinding2 implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, mapBindings finds all eighteen views through their layout tags.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public final FrameLayout headsetBatteryFrame;
    public final FrameLayout phoneBatteryFrame;
    public final TextView phoneBatteryText;
    public final LinearLayout firmwareLayout;
    public final LinearLayout firmwareAccentLayout;
    public final TextView updateTitleText;
    public final FrameLayout updateProgressFrame;
    public final TextView upToDateText;
    public final LinearLayout deviceUpdateLayout;
    public final TextView updateInfoText;
    public final LinearLayout updateStatusLayout;
    public final ImageView updateIcon;
    public final TextView updateVersionText;
    public final LinearLayout updateAvailableLayout;
    public final TextView headsetBatteryText;
    public final LinearLayout batteryLayout;
    public final View.OnClickListener firmwareUpdateClickListener;
    public final View.OnClickListener headsetUpdateClickListener;

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x800.
     */
    public long mDirtyFlags = -1L;

    public FragmentUpdateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentUpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 15 and 12 go to the superclass as the primary and secondary buttons; every other
        // slot is stored in a field here.
        super(bindingComponent, root, 0, (PltButton) bindings[15], (PltButton) bindings[12]);

        this.primaryButton.setTag(null);

        this.secondaryButton.setTag(null);

        this.headsetBatteryFrame = (FrameLayout) bindings[0];
        this.headsetBatteryFrame.setTag(null);

        this.phoneBatteryFrame = (FrameLayout) bindings[1];
        this.phoneBatteryFrame.setTag(null);

        this.phoneBatteryText = (TextView) bindings[10];
        this.phoneBatteryText.setTag(null);

        this.firmwareLayout = (LinearLayout) bindings[11];
        this.firmwareLayout.setTag(null);

        this.firmwareAccentLayout = (LinearLayout) bindings[13];
        this.firmwareAccentLayout.setTag(null);

        this.updateTitleText = (TextView) bindings[14];
        this.updateTitleText.setTag(null);

        this.updateProgressFrame = (FrameLayout) bindings[16];
        this.updateProgressFrame.setTag(null);

        this.upToDateText = (TextView) bindings[17];
        this.upToDateText.setTag(null);

        this.deviceUpdateLayout = (LinearLayout) bindings[2];
        this.deviceUpdateLayout.setTag(null);

        this.updateInfoText = (TextView) bindings[3];
        this.updateInfoText.setTag(null);

        this.updateStatusLayout = (LinearLayout) bindings[4];
        this.updateStatusLayout.setTag(null);

        this.updateIcon = (ImageView) bindings[5];
        this.updateIcon.setTag(null);

        this.updateVersionText = (TextView) bindings[6];
        this.updateVersionText.setTag(null);

        this.updateAvailableLayout = (LinearLayout) bindings[7];
        this.updateAvailableLayout.setTag(null);

        this.headsetBatteryText = (TextView) bindings[8];
        this.headsetBatteryText.setTag(null);

        this.batteryLayout = (LinearLayout) bindings[9];
        this.batteryLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Listeners
        firmwareUpdateClickListener = new CallbackClickListener(this, 1);
        headsetUpdateClickListener = new CallbackClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void setTitle(String variable) {
        this.mTitle = variable;
        synchronized(this) {
            this.mDirtyFlags |= 16;
        }

        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String variable) {
        this.mSubtitle = variable;
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }

        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setStatus(String variable) {
        this.mStatus = variable;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }

        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // No setter uses 0x800, so only invalidateAll, including the constructor's call,
            // triggers the listener and battery-text block.
            this.mDirtyFlags = 2048;
        }

        requestRebind();
    }

    @Override
    public void setInstalling(boolean variable) {
        this.mInstalling = variable;
        synchronized(this) {
            this.mDirtyFlags |= 1024;
        }

        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setChecking(boolean variable) {
        this.mChecking = variable;
        synchronized(this) {
            this.mDirtyFlags |= 512;
        }

        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setRebooting(boolean variable) {
        this.mRebooting = variable;
        synchronized(this) {
            this.mDirtyFlags |= 32;
        }

        notifyPropertyChanged(53);
        super.requestRebind();
    }

    /**
     * Bit 64 is in no executeBindings mask, so setting the fragment changes no view; onItemClick
     * reads it at click time.
     */
    @Override
    public void setViewModel(FirmwareUpdateFragment variable) {
        this.mViewModel = variable;
        synchronized(this) {
            this.mDirtyFlags |= 64;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setCancelable(boolean variable) {
        this.mCancelable = variable;
        synchronized(this) {
            this.mDirtyFlags |= 4;
        }

        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setFailed(boolean variable) {
        this.mFailed = variable;
        synchronized(this) {
            this.mDirtyFlags |= 8;
        }

        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    public void setDownloading(boolean variable) {
        this.mDownloading = variable;
        synchronized(this) {
            this.mDirtyFlags |= 256;
        }

        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so setters called while the views
        // update mark a new pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }

        // flag: 1
        final String status = this.mStatus;
        // flag: 2
        final String subtitle = this.mSubtitle;
        // flag: 4
        final boolean cancelable = this.mCancelable;
        // flag: 8
        final boolean failed = this.mFailed;
        // flag: 16
        final String title = this.mTitle;
        // flag: 32
        final boolean rebooting = this.mRebooting;
        // flag: 256
        final boolean downloading = this.mDownloading;
        // flag: 512
        final boolean checking = this.mChecking;
        // flag: 1024
        final boolean installing = this.mInstalling;
        // flag 2048 (0x800) marks a full rebind

        String upToDateString = null;
        String infoString = null;
        // Mask 0x811 means a full rebind, a title change or a status change. The info text needs
        // both status and title, while the up-to-date text, under mask 0x810, needs only the
        // title.
        if ((dirtyFlags & 0x811L) != 0) {
            if ((dirtyFlags & 0x810L) != 0) {
                upToDateString = this.upToDateText.getResources().getString(R.string.update_up_to_date, title);
            }
            // Example: setStatus alone gives flags 0x1. Then 0x1 & 0x811 rebuilds the info string,
            // and 0x1 & 0x810 is 0, so upToDateString stays null. The 0x810 guard before its
            // setText keeps that null off the view.
            infoString = this.updateInfoText.getResources().getString(R.string.update_info, status, title);
        }

        int cancelableColorAttr = 0;
        if ((dirtyFlags & 0x804L) != 0) {
            // The high bits OR'd in here and below only record which branch was taken. Every later
            // test uses masks below 0x1000, so these bits never change which views are updated.
            dirtyFlags |= cancelable ? 0x800000L : 0x400000L;
            // This attribute goes to y.a for both the icon and the version text: colorAccent when
            // cancelable, colorContentPrimary otherwise.
            cancelableColorAttr = cancelable ? R.attr.colorAccent : R.attr.colorContentPrimary;
        }

        int failedBatteryVisibility = 0;
        if ((dirtyFlags & 0x808L) != 0) {
            dirtyFlags |= failed ? 0x2000L : 0x1000L;
            // A failed update hides the battery layout; otherwise it is visible.
            failedBatteryVisibility = failed ? View.GONE : View.VISIBLE;
        }

        int rebootingStatusVisibility = 0;
        // When rebooting, the status layout is shown; otherwise it is GONE.
        if ((dirtyFlags & 0x820L) != 0) {
            dirtyFlags |= rebooting ? 0x20000000L : 0x10000000L;
            rebootingStatusVisibility = rebooting ? View.VISIBLE : View.GONE;
        }

        int downloadingAvailableVisibility = 0;
        // Mask 0x908 means a full rebind, a downloading change (0x100) or a failed change (0x8).
        // The inner 0x900 test skips the available-layout value when only failed changed, because
        // that layout depends on downloading alone.
        if ((dirtyFlags & 0x908L) != 0) {
            dirtyFlags |= downloading ? 0x80000L : 0x40000L;
            if ((dirtyFlags & 0x900L) != 0) {
                dirtyFlags |= downloading ? 0x8000000L : 0x4000000L;
                downloadingAvailableVisibility = downloading ? View.GONE : View.VISIBLE;
            }
        }

        int checkingAccentVisibility = 0;
        int checkingDeviceVisibility = 0;
        if ((dirtyFlags & 0xa00L) != 0) {
            // One checking value drives two opposite visibilities: checking shows the accent
            // layout and hides the device-update layout, and the reverse happens when not
            // checking.
            dirtyFlags |= checking ? (0x200000L | 0x2000000L) : (0x100000L | 0x1000000L);
            checkingAccentVisibility = checking ? View.VISIBLE : View.GONE;
            checkingDeviceVisibility = checking ? View.GONE : View.VISIBLE;
        }

        int installingPhoneBatteryVisibility = 0;
        int installingProgressVisibility = 0;
        if ((dirtyFlags & 0xc00L) != 0) {
            // Installing shows the phone battery frame and hides the progress frame; not
            // installing does the opposite.
            dirtyFlags |= installing ? (0x8000L | 0x80000000L) : (0x4000L | 0x40000000L);
            installingPhoneBatteryVisibility = installing ? View.VISIBLE : View.GONE;
            installingProgressVisibility = installing ? View.GONE : View.VISIBLE;
        }

        // Sets the failed branch bit again when the downloading-true bit is set; it changes no
        // visibility value.
        if ((dirtyFlags & 0x80000L) != 0 && (dirtyFlags & 0x808L) != 0) {
            dirtyFlags |= failed ? 0x2000L : 0x1000L;
        }

        int downloadFailedVisibility = 0;
        if ((dirtyFlags & 0x908L) != 0) {
            // only shown when the download itself failed
            boolean downloadFailed = downloading && failed;
            dirtyFlags |= downloadFailed ? 0x20000L : 0x10000L;
            // Example: downloading and failed both true shows the firmware layout. Downloading
            // true with failed false, or failed without downloading, hides it.
            downloadFailedVisibility = downloadFailed ? View.VISIBLE : View.GONE;
        }

        // Runs only on a full rebind. It attaches both click listeners and formats the two battery
        // texts with fixed integer arguments that no setter changes.
        if ((dirtyFlags & 0x800L) != 0) {
            // The primary button gets label 2 (back) and the secondary button gets label 1 (start
            // update).
            this.primaryButton.setOnClickListener(this.headsetUpdateClickListener);
            this.secondaryButton.setOnClickListener(this.firmwareUpdateClickListener);
            TextViewBindingAdapter.setText(this.phoneBatteryText, this.phoneBatteryText.getResources()
                    .getString(R.string.update_phone_battery, Integer.valueOf(30)));
            TextViewBindingAdapter.setText(this.headsetBatteryText, this.headsetBatteryText.getResources()
                    .getString(R.string.update_headset_battery, Integer.valueOf(50)));
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            this.phoneBatteryFrame.setVisibility(installingPhoneBatteryVisibility);
            this.updateProgressFrame.setVisibility(installingProgressVisibility);
        }
        if ((dirtyFlags & 0x908L) != 0) {
            // Guarded by 0x908, so a change to either downloading or failed re-evaluates the
            // combined condition.
            this.firmwareLayout.setVisibility(downloadFailedVisibility);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            this.firmwareAccentLayout.setVisibility(checkingAccentVisibility);
            this.deviceUpdateLayout.setVisibility(checkingDeviceVisibility);
        }
        // The subtitle, not the title, goes to updateTitleText; the title only feeds the two
        // formatted strings.
        if ((dirtyFlags & 0x802L) != 0) {
            TextViewBindingAdapter.setText(this.updateTitleText, subtitle);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            TextViewBindingAdapter.setText(this.upToDateText, upToDateString);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            TextViewBindingAdapter.setText(this.updateInfoText, infoString);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            this.updateStatusLayout.setVisibility(rebootingStatusVisibility);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            y.a(this.updateIcon, cancelableColorAttr);
            y.a(this.updateVersionText, cancelableColorAttr);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            this.updateAvailableLayout.setVisibility(downloadingAvailableVisibility);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            this.batteryLayout.setVisibility(failedBatteryVisibility);
        }
    }

    @Override
    public final void onItemClick(int label, View originView) {

        switch(label) {
            case 1: {
                // view model
                FirmwareUpdateFragment viewModel = this.mViewModel;
                // view model != null
                boolean javaLangObjectNull = false;

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {
                    if (viewModel.language == null) {
                        viewModel.language = Language.English_US;
                    }
                    // A missing language was just set to English_US. Removing every pending
                    // callback and message before posting means a second tap within 100 ms cancels
                    // the first post, so two taps 50 ms apart start the update once, 100 ms after
                    // the last tap.
                    viewModel.handler.removeCallbacksAndMessages(null);
                    viewModel.handler.postDelayed(() -> viewModel.startFirmwareUpdate(), 100L);
                }
                break;
            }
            case 2: {
                // view model
                FirmwareUpdateFragment viewModel = this.mViewModel;
                // view model != null
                boolean javaLangObjectNull = false;

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {
                    // Label 2 leaves the screen through the host activity's back handling; without
                    // a view model nothing happens.
                    viewModel.getActivity().onBackPressed();
                }
                break;
            }
        }
    }

    @Override
    public void setProgress(int variable) {
    }

}
