/*
 * Drives the update preparation screen from seven variables: whether an update is available,
 * whether the headset is updating, low battery, phone readiness, the language name and pending id,
 * and the activity that handles the update button. Each setter ORs one bit into mDirtyFlags (0x1,
 * 0x2, 0x4, 0x10, 0x20, 0x40, 0x80) and requests a rebind, and invalidateAll sets 0x100.
 * executeBindings snapshots and clears the flags under the lock, derives colors, visibilities and
 * the language message, then applies only the views whose masks matched. Clicks on the update
 * button reach onItemClick through a CallbackClickListener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.headset.settings.language.UpdatePrepareActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public class UpdatePrepareBindingImpl extends UpdatePrepareBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar and the warning overlay are looked up by id into slots 11 and 12, and slots
        // 0 to 10 are read by position in the constructor.
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.warning_overlay, 12);
    }
    // views
    @NonNull
    public final LinearLayout buttonsLayout;
    @NonNull
    public final TextView headsetBatteryView;
    @NonNull
    public final ImageView headsetIcon;
    @NonNull
    public final LinearLayout headsetRowLayout;
    @NonNull
    public final TextView headsetLabel;
    @NonNull
    public final LinearLayout lowBatteryLayout;
    @NonNull
    public final LinearLayout phoneRowLayout;
    @NonNull
    public final TextView languageMessageView;
    @NonNull
    public final TextView phoneBatteryView;
    @NonNull
    public final FrameLayout progressLayout;
    // listeners
    public final View.OnClickListener updateClickListener;

    public UpdatePrepareBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UpdatePrepareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow UpdatePrepareBinding's constructor order: button, toolbar, container.
        // The container passed here is the warning overlay found in slot 12.
        super(bindingComponent, root, 0
            , (PltButton) bindings[10]
            , (PltToolbar) bindings[11]
            , (FrameLayout) bindings[12]
            );
        this.buttonsLayout = (LinearLayout) bindings[9];
        this.buttonsLayout.setTag(null);
        this.headsetBatteryView = (TextView) bindings[6];
        this.headsetBatteryView.setTag(null);
        this.headsetIcon = (ImageView) bindings[3];
        this.headsetIcon.setTag(null);
        this.headsetLabel = (TextView) bindings[4];
        this.headsetLabel.setTag(null);
        this.headsetRowLayout = (LinearLayout) bindings[7];
        this.headsetRowLayout.setTag(null);
        this.languageMessageView = (TextView) bindings[1];
        this.languageMessageView.setTag(null);
        this.lowBatteryLayout = (LinearLayout) bindings[2];
        this.lowBatteryLayout.setTag(null);
        this.phoneBatteryView = (TextView) bindings[8];
        this.phoneBatteryView.setTag(null);
        this.phoneRowLayout = (LinearLayout) bindings[5];
        this.phoneRowLayout.setTag(null);
        this.progressLayout = (FrameLayout) bindings[0];
        this.progressLayout.setTag(null);
        this.updateButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        updateClickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-invalidation bit and is included in every mask below. It is
                // also the only bit that attaches the click listener and sets the two battery
                // texts.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setUpdateAvailable(boolean UpdateAvailable) {
        // Notifies observers with this variable's property id before scheduling the rebind; the
        // pass itself reads the new value from the field.
        this.updateAvailable = UpdateAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setHeadsetUpdating(boolean HeadsetUpdating) {
        this.headsetUpdating = HeadsetUpdating;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    @Override
    public void setLowBattery(boolean LowBattery) {
        this.lowBattery = LowBattery;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setLanguage(String Language) {
        this.language = Language;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setActivity(UpdatePrepareActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPendingLanguageId(int PendingLanguageId) {
        this.pendingLanguageId = PendingLanguageId;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setPhoneReady(boolean PhoneReady) {
        this.phoneReady = PhoneReady;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is copied to a local once. A setter that runs during the pass sets new
        // bits and requests another pass, so its change is picked up then.
        boolean updateAvailable = this.updateAvailable;
        boolean headsetUpdating = this.headsetUpdating;
        boolean lowBattery = this.lowBattery;
        java.lang.String language = this.language;
        int pendingLanguageId = this.pendingLanguageId;
        boolean phoneReady = this.phoneReady;
        int headsetColorAttr = 0;
        int headsetRowVisibility = 0;
        int lowBatteryVisibility = 0;
        java.lang.String languageMessage = null;
        int phoneRowVisibility = 0;
        boolean phoneReadyAndUpdating = false;
        boolean showButtons = false;
        int buttonsVisibility = 0;

        if ((dirtyFlags & 0x101L) != 0) {
            if ((dirtyFlags & 0x101L) != 0) {
                if (updateAvailable) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // Example: updateAvailable true gives colorAccent and false gives colorContentPrimary.
            // Both are theme attribute ids rather than resolved colors.
            headsetColorAttr = updateAvailable ? R.attr.colorAccent : R.attr.colorContentPrimary;
        }
        if ((dirtyFlags & 0x102L) != 0) {
            if ((dirtyFlags & 0x102L) != 0) {
                if (headsetUpdating) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // The headset row is hidden while the headset is updating and shown otherwise.
            headsetRowVisibility = headsetUpdating ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x104L) != 0) {
            if ((dirtyFlags & 0x104L) != 0) {
                if (lowBattery) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            lowBatteryVisibility = lowBattery ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x150L) != 0) {
            // Mask 0x150 covers language (0x10), pendingLanguageId (0x40) and full invalidation.
            // The string is formatted with the language and the id boxed as an Integer, so a
            // change to either rebuilds the whole message.
            languageMessage = this.languageMessageView.getResources().getString(R.string.language_switching_to, language, Integer.valueOf(pendingLanguageId));
        }
        // Mask 0x183 joins every input the buttons depend on: updateAvailable, headsetUpdating,
        // phoneReady and full invalidation.
        if ((dirtyFlags & 0x183L) != 0) {
            if ((dirtyFlags & 0x183L) != 0) {
                if (phoneReady) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (phoneReady) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // The phone row is applied only under mask 0x180, and in that case the 0x180 test here
            // is true, so the result reduces to GONE when phoneReady is true and VISIBLE
            // otherwise. Example: setPhoneReady(true) gives flags 0x80 and hides the row.
            phoneRowVisibility = ((dirtyFlags & 0x180L) != 0 && phoneReady) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x4000L) != 0 && (dirtyFlags & 0x102L) != 0) {
            if (headsetUpdating) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        if ((dirtyFlags & 0x183L) != 0) {
            // True only when phoneReady and headsetUpdating are both true; if phoneReady is false,
            // headsetUpdating is not consulted.
            phoneReadyAndUpdating = phoneReady ? headsetUpdating : false;
            if ((dirtyFlags & 0x183L) != 0) {
                if (phoneReadyAndUpdating) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        // 0x400000 is set just above exactly when phoneReadyAndUpdating is true, so showButtons
        // becomes !updateAvailable only then. Example: ready, updating and no update gives true
        // and the buttons show, while updateAvailable true hides them.
        if ((dirtyFlags & 0x400000L) != 0) {
            if ((dirtyFlags & 0x101L) != 0) {
                if (updateAvailable) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            showButtons = !updateAvailable;
        }
        if ((dirtyFlags & 0x183L) != 0) {
            // buttons only show while the phone is ready, the headset is updating and no update is available
            if (!phoneReadyAndUpdating) {
                showButtons = false;
            }
            if ((dirtyFlags & 0x183L) != 0) {
                if (showButtons) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            buttonsVisibility = showButtons ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The listener never changes, so it is attached once per invalidateAll rather than on
            // every variable change.
            this.updateButton.setOnClickListener(updateClickListener);
            // The two battery texts use the fixed arguments 50 and 30 and depend on no variable,
            // so only bit 0x100 refreshes them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headsetBatteryView, this.headsetBatteryView.getResources().getString(R.string.update_headset_battery, 50));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneBatteryView, this.phoneBatteryView.getResources().getString(R.string.update_phone_battery, 30));
        }
        if ((dirtyFlags & 0x150L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languageMessageView, languageMessage);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.lowBatteryLayout.setVisibility(lowBatteryVisibility);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            // Both views receive the same headsetColorAttr, chosen above from updateAvailable.
            f.x.y.a(this.headsetIcon, headsetColorAttr);
            f.x.y.a(this.headsetLabel, headsetColorAttr);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.phoneRowLayout.setVisibility(phoneRowVisibility);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.headsetRowLayout.setVisibility(headsetRowVisibility);
        }
        if ((dirtyFlags & 0x183L) != 0) {
            this.buttonsLayout.setVisibility(buttonsVisibility);
        }
    }

    @Override
    public final void onItemClick(int index, View callbackArg_0) {
        // The activity is read at click time, so a new setActivity value applies to the next click
        // without waiting for a rebind. With no activity set the click does nothing. The index is
        // not checked, since this binding registers a single callback.
        UpdatePrepareActivity activity = this.activity;
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.startFirmwareUpdate();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
