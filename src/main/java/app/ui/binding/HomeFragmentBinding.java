/*
 * Binds the home screen layout to four inputs: a HomeFragment, a selected index, a DeviceSession
 * status and a Headset. Each setter stores its value, sets a bit in dirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits and recomputes only the view groups
 * whose masks overlap them. Choices made along the way are recorded as extra high bits in a local
 * copy of the flags, and later steps test those bits to pick the status text and battery
 * visibility. Clicks on the bound views reach onItemClick through CallbackClickListener instances,
 * each carrying a fixed index that selects a settings section, a fragment action or a reminder
 * postponement.
 */
package app.ui.binding;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.bluetooth.device.Headset;
import app.model.DeviceSession;
import app.settings.anc.AncLevel;
import app.settings.battery.BatteryMode;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.support.SettingsShortcut;
import app.support.Tracker;
import app.converters.DaoMarker;
import app.converters.HeadsetDaoImpl;
import app.ui.click.CallbackClickListener;
import app.ui.home.HomeFragment;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.FixedTintImageView;
import com.jalbebex.backbeatcompanion.ui.common.HtmlTextView;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.RingAnimationView;
import com.jalbebex.backbeatcompanion.ui.common.list.BlockableRecyclerView;
import com.jalbebex.backbeatcompanion.ui.common.viewpager.PageIndicatorView;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Calendar;

/**
 * The HeadsetBinding super constructor fills the inherited views (topPanel, connectButton,
 * slidingPanel and others), and this class reads the inherited settingsState, selectedIndex,
 * headsetStatus and headsetInfo fields. Implementing ClickCallback lets one onItemClick method
 * serve every listener this class creates.
 */
public class HomeFragmentBinding extends HeadsetBinding implements CallbackClickListener.ClickCallback {

    /**
     * With no included layouts, mapBindings resolves only views that belong directly to this
     * layout.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the bindings array, for views that have an id but no binding
     * expression. It is filled once in the static block below.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x20.
     * Every read and write happens under synchronized(this), so a setter running during
     * executeBindings cannot lose its bit.
     */
    public long dirtyFlags = -1L;

    /**
     * Each listener is a CallbackClickListener with a fixed index, and a click calls onItemClick
     * with that index. This one carries index 9 and is attached to tintedIcon.
     */
    public final View.OnClickListener garreVanOnFlingListener;

    /**
     * Carries index 10 and is attached to disconnectButton, so a click opens the Update settings
     * section.
     */
    public final View.OnClickListener headsetStatusOnFlingListener;

    /**
     * Carries index 8, which calls the fragment's onConnectClicked.
     */
    public final View.OnClickListener connectButtonListener;

    /**
     * mboundView27 through mboundView33 carry indices 1 to 7 in order. They are attached to the
     * shortcut panels whose visibility the same shortcut flags control.
     */
    public final View.OnClickListener mboundView27;

    public final View.OnClickListener mboundView28;

    public final View.OnClickListener mboundView29;

    public final View.OnClickListener mboundView30;

    public final View.OnClickListener mboundView31;

    public final View.OnClickListener mboundView32;

    public final View.OnClickListener mboundView33;


    public final TextView addHeadsetText;

    public final TextView eqLabelText;

    public final TextView eqStateText;

    public final TextView ancStateText;

    /**
     * Shows either the connection or battery summary, or a prompt to add a headset, depending on
     * the status and model checks in executeBindings.
     */
    public final HtmlTextView statusText;

    public final TextView timerText;

    public final FixedTintImageView tintedIcon;

    /**
     * Hidden with INVISIBLE rather than GONE, so its space in the layout is kept when the battery
     * details are hidden.
     */
    public final LinearLayout batteryContainer;

    public final TextView batteryLabel;

    /**
     * This view, batteryLabel, listenTimeText, ancIcon and eqLabelText all share one visibility
     * value, so they appear and disappear together.
     */
    public final ImageView batteryIcon2;

    public final TextView listenTimeText;

    public final ImageView ancIcon;

    static {
        // Slots 24 to 38 hold views located by id. The views in slots 0 to 23 are found by
        // mapBindings itself and carry the binding expressions.
        viewsWithIds.put(R.id.warning_bar,38);
        viewsWithIds.put(R.id.ring_animation,24);
        viewsWithIds.put(R.id.headset_recycler,25);
        viewsWithIds.put(R.id.page_indicator,26);
        viewsWithIds.put(R.id.plt_logo,27);
        viewsWithIds.put(R.id.feature_container,28);
        viewsWithIds.put(R.id.icon_connected,29);
        viewsWithIds.put(R.id.icon_custom,30);
        viewsWithIds.put(R.id.icon_open_mic,31);
        viewsWithIds.put(R.id.icon_user_guide,32);
        viewsWithIds.put(R.id.button_timer,33);
        viewsWithIds.put(R.id.text_timer,34);
        viewsWithIds.put(R.id.button_stopwatch,35);
        viewsWithIds.put(R.id.text_stopwatch,36);
        viewsWithIds.put(R.id.icon_videos,37);
    }

    /**
     * Delegating to the private constructor lets the bindings array be built once and used both in
     * the super call and in the field assignments, because Java requires super to come first.
     */
    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindingsOf(bindingComponent, root));
    }

    /**
     * The bindings array is indexed by slot, and each cast must match the view type the layout
     * places in that slot, or construction throws ClassCastException.
     */
    private HomeFragmentBinding(DataBindingComponent bindingComponent,
                                View root,
                                Object[] bindings) {
        // Slot 0 is the root SlidingUpPanelLayout, and slot 38 is the warning bar registered in
        // viewsWithIds.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[15]
                , (PltButton) bindings[20]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[35]
                , (LinearLayout) bindings[33]
                , (PltButton) bindings[23]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[28]
                , (BlockableRecyclerView) bindings[25]
                , (ImageView) bindings[16]
                , (ImageView) bindings[29]
                , (ImageView) bindings[30]
                , (ImageView) bindings[12]
                , (ImageView) bindings[31]
                , (ImageView) bindings[32]
                , (ImageView) bindings[37]
                , (PageIndicatorView) bindings[26]
                , (ImageView) bindings[27]
                , (RingAnimationView) bindings[24]
                , (TextView) bindings[36]
                , (TextView) bindings[34]
                , (SlidingUpPanelLayout) bindings[0]
                , (LinearLayout) bindings[38]
        );

        // Each view that mapBindings found is reset to a null tag once it has been captured in a
        // field.
        this.topPanel.setTag(null);
        this.connectButton.setTag(null);
        this.batteryPanel.setTag(null);
        this.statusPanel.setTag(null);
        this.namePanel.setTag(null);
        this.volumePanel.setTag(null);
        this.disconnectButton.setTag(null);
        this.controlPanel.setTag(null);
        this.touchPanel.setTag(null);
        this.batteryIcon.setTag(null);
        this.volumeIcon.setTag(null);
        this.addHeadsetText = (TextView) bindings[1];
        this.addHeadsetText.setTag(null);
        this.eqStateText = (TextView) bindings[13];
        this.eqStateText.setTag(null);
        this.ancStateText = (TextView) bindings[17];
        this.ancStateText.setTag(null);
        this.statusText = (HtmlTextView) bindings[2];
        this.statusText.setTag(null);
        this.timerText = (TextView) bindings[21];
        this.timerText.setTag(null);
        this.tintedIcon = (FixedTintImageView) bindings[22];
        this.tintedIcon.setTag(null);
        this.batteryContainer = (LinearLayout) bindings[3];
        this.batteryContainer.setTag(null);

        this.batteryLabel = (TextView) bindings[4];
        this.batteryLabel.setTag(null);
        this.batteryIcon2 = (ImageView) bindings[5];
        this.batteryIcon2.setTag(null);
        this.listenTimeText = (TextView) bindings[6];
        this.listenTimeText.setTag(null);
        this.ancIcon = (ImageView) bindings[7];
        this.ancIcon.setTag(null);
        this.eqLabelText = (TextView) bindings[8];
        this.eqLabelText.setTag(null);
        this.slidingPanel.setTag(null);
        // Tagging the root with the library's dataBinding id lets the library find this binding
        // again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The numbers are the onItemClick cases. Changing one here without changing the matching
        // case would send clicks to the wrong action.
        this.headsetStatusOnFlingListener = new CallbackClickListener(this,10);
        this.garreVanOnFlingListener = new CallbackClickListener(this,9);
        this.mboundView27 = new CallbackClickListener(this, 1);
        this.mboundView28 = new CallbackClickListener(this, 2);
        this.mboundView29 = new CallbackClickListener(this, 3);
        this.mboundView30 = new CallbackClickListener(this, 4);
        this.mboundView31 = new CallbackClickListener(this, 5);
        this.mboundView32 = new CallbackClickListener(this, 6);
        this.mboundView33 = new CallbackClickListener(this, 7);
        this.connectButtonListener = new CallbackClickListener(this, 8);

        // Sets the full-rebind bit 0x20, which overlaps every mask tested in executeBindings, so
        // the first pass binds all views and attaches every click listener.
        invalidateAll();
    }

    /**
     * Requests 39 slots, indices 0 to 38, which covers both the located views and the expression
     * views the constructor reads.
     */
    private static Object[] bindingsOf(DataBindingComponent bindingComponent, View root) {
        return mapBindings(bindingComponent, root, 39, sIncludes, viewsWithIds);
    }

    /**
     * Bit 0x1 brings in the shortcut visibility group (mask 0x31). When the fragment is null,
     * every shortcut panel is bound as GONE and every click action does nothing.
     */
    @Override
    public void setSettingsState(HomeFragment settingsState) {
        this.settingsState = settingsState;
        // The field assignment above happens outside the lock. Only the flag update is
        // synchronized, so that it merges with bits set by other setters.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        // requestRebind schedules executeBindings instead of running it, so several setters called
        // in a row lead to one pass over the merged bits.
        super.requestRebind();
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Returns true while any bit is set, including the initial -1 that is left before the
     * constructor finishes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Assigns rather than ORs. Any pending bits it drops are still covered, because 0x20 is part
     * of every mask.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public void setHeadsetStatus(DeviceSession headsetStatus) {
        this.headsetStatus = headsetStatus;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setHeadsetInfo(Headset headsetInfo) {
        this.headsetInfo = headsetInfo;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    // Dirty bits: 0x1 settings state, 0x2 text resource, 0x8 headset status, 0x10 headset info, 0x20 full rebind
    @Override
    public void executeBindings() {
        // The snapshot is taken and the field is cleared in one locked step, so a setter that runs
        // during this pass marks a fresh bit and triggers a later pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HomeFragment settingsState = this.settingsState;
        int selectedIndex = this.selectedIndex;
        DeviceSession headsetStatus = this.headsetStatus;
        Headset headsetInfo = this.headsetInfo;
        // 8 is View.GONE. Elsewhere in this method 0 is View.VISIBLE and 4 is View.INVISIBLE.
        int goneVisibility = 8;
        // 0x31 covers settings state, headset info and full rebind. The shortcut panels depend
        // only on these.
        long shortcutFlags = dirtyFlags & 0x31L;
        int connectionsVisibility;
        String firstBatteryText;
        String batteryLabelText;
        int eqVisibility;
        int customButtonVisibility;
        String secondBatteryText;
        int ancVisibility;
        int userGuideVisibility;
        int openMicVisibility;
        int videosVisibility;
        String ancStateString;
        String eqStateString;
        Drawable ancDrawable;
        Drawable eqDrawable;
        if (shortcutFlags != 0L) {
            // The texts and drawables in this block depend only on headsetInfo, so a change to the
            // settings state alone (0x1) skips them.
            if ((dirtyFlags & 0x30L) != 0L) {
                Context context = mRoot.getContext();
                // The ANC level's ordinal picks the icon: 0 gives the high icon, 1 the low icon,
                // and any other value the off icon.
                int ancOrdinal = AncLevel.fromState(headsetInfo).ordinal();
                ancDrawable = DrawableUtils.getTintedDrawable(context,
                        ancOrdinal != 0
                        ? ancOrdinal != 1 ? R.drawable.ic_home_anc_off
                        : R.drawable.ic_home_anc_low
                        : R.drawable.ic_home_anc_high,
                        R.attr.colorContentPrimary);
                Context ancContext = mRoot.getContext();
                int ancStateOrdinal = AncLevel.fromState(headsetInfo).ordinal();
                // Uses the same ordinal mapping as the icon to choose the level name that is
                // inserted into the anc_state format.
                ancStateString = ancContext.getString(R.string.anc_state,
                        ancStateOrdinal != 0
                        ? ancStateOrdinal != 1
                        ? ancContext.getString(R.string.settings_anc_off)
                        : ancContext.getString(R.string.settings_anc_low)
                        : ancContext.getString(R.string.settings_anc_high));
                Context firstBatteryContext = mRoot.getContext();
                BatteryMode firstBatteryMode = f.x.y.b(headsetInfo);
                // A null battery mode gives an empty string rather than null, so the text view is
                // cleared.
                if (firstBatteryMode == null) {
                    firstBatteryText = "";
                } else if (firstBatteryMode == BatteryMode.ListenTime) {
                    int listenTime = headsetInfo.primaryBatteryState;
                    // 65535 means no listen time is known
                    firstBatteryText = f.x.y.a(firstBatteryContext, listenTime == 65535 ? 0 : listenTime);
                } else {
                    Object[] formatArgs = new Object[1];
                    int batteryLevel = headsetInfo.batteryLevel;
                    // levels above 100 are shown as 0
                    formatArgs[0] = batteryLevel > 100 ? 0 : batteryLevel;
                    firstBatteryText = firstBatteryContext.getString(R.string.percentage_format, formatArgs);
                }
                Context secondBatteryContext = mRoot.getContext();
                // Follows the same rules as the first battery text, including the 65535 and
                // over-100 substitutions, but reads secondaryBatteryState and
                // secondaryBatteryLevel.
                BatteryMode secondBatteryMode = f.x.y.b(headsetInfo);
                if (secondBatteryMode == null) {
                    secondBatteryText = "";
                } else if (secondBatteryMode == BatteryMode.ListenTime) {
                    int listenTime = headsetInfo.secondaryBatteryState;
                    secondBatteryText = f.x.y.a(secondBatteryContext, listenTime == 65535 ? 0 : listenTime);
                } else {
                    Object[] formatArgs = new Object[1];
                    int batteryLevel = headsetInfo.secondaryBatteryLevel;
                    formatArgs[0] = batteryLevel > 100 ? 0 : batteryLevel;
                    secondBatteryText = secondBatteryContext.getString(R.string.percentage_format, formatArgs);
                }
                Context labelContext = mRoot.getContext();
                BatteryMode labelBatteryMode = f.x.y.b(headsetInfo);
                // The label follows the same mode. ListenTime gives the short talk-time label, and
                // any other non-null mode gives the short battery-level label.
                batteryLabelText = labelBatteryMode == null ? ""
                        : labelBatteryMode == BatteryMode.ListenTime
                        ? labelContext.getString(R.string.talk_time_short)
                        : labelContext.getString(R.string.battery_level_short);
                Context eqContext = mRoot.getContext();
                // With no headset, the EQ text is null. With an unknown or null preset, the
                // eq_state format still applies but receives an empty name.
                if (headsetInfo == null) {
                    eqStateString = null;
                } else {
                    Headset.EqPreset eqMode = headsetInfo.eqPreset;
                    int eqNameRes;
                    if (eqMode != null) {
                        int eqOrdinal = eqMode.ordinal();
                        // The ordinals 0, 1 and 2 map to balanced, bright and bass, and any other
                        // ordinal maps to -1. The icon block below repeats the same mapping.
                        if (eqOrdinal == 0) {
                            eqNameRes = R.string.settings_eq_balanced_short;
                        } else if (eqOrdinal == 1) {
                            eqNameRes = R.string.settings_eq_bright;
                        } else if (eqOrdinal == 2) {
                            eqNameRes = R.string.settings_eq_bass;
                        } else {
                            eqNameRes = -1;
                        }
                    } else {
                        eqNameRes = -1;
                    }
                    eqStateString = eqContext.getString(R.string.eq_state,
                            eqNameRes != -1 ? eqContext.getString(eqNameRes) : "");
                }
                Context eqIconContext = mRoot.getContext();
                int eqIconRes;
                if (headsetInfo != null) {
                    Headset.EqPreset eqMode = headsetInfo.eqPreset;
                    if (eqMode != null) {
                        int eqOrdinal = eqMode.ordinal();
                        if (eqOrdinal == 0) {
                            eqIconRes = R.drawable.ic_home_eq_balanced;
                        } else if (eqOrdinal == 1) {
                            eqIconRes = R.drawable.ic_home_eq_bright;
                        } else if (eqOrdinal == 2) {
                            eqIconRes = R.drawable.ic_home_eq_bass;
                        } else {
                            eqIconRes = -1;
                        }
                    } else {
                        eqIconRes = -1;
                    }
                } else {
                    eqIconRes = -1;
                }
                // -1 marks "no icon", so the EQ icon view is cleared with a null drawable instead
                // of getting a tinted resource.
                if (eqIconRes == -1) {
                    eqDrawable = null;
                } else {
                    eqDrawable = DrawableUtils.getTintedDrawable(eqIconContext, eqIconRes, R.attr.colorContentPrimary);
                }
            } else {
                // These nulls are only placeholders. The 0x30 apply block that would use them is
                // skipped whenever this branch runs.
                firstBatteryText = null;
                eqStateString = null;
                batteryLabelText = null;
                ancDrawable = null;
                eqDrawable = null;
                secondBatteryText = null;
                ancStateString = null;
            }
            int ancFlag;
            int openMicFlag;
            int connectionsFlag;
            int userGuideFlag;
            int eqFlag;
            int customButtonFlag;
            int videosFlag;
            // Each shortcut is shown only if a fragment is bound, a headset is known and the
            // model's shortcut list contains it. A missing fragment or headset leaves all seven
            // flags at 0.
            if (settingsState != null) {
                if (headsetInfo != null && SettingsShortcut.getShortcutsFor(headsetInfo.model).contains(SettingsShortcut.Connections)) {
                    connectionsFlag = 1;
                } else {
                    connectionsFlag = 0;
                }
                if (headsetInfo != null && SettingsShortcut.getShortcutsFor(headsetInfo.model).contains(SettingsShortcut.Anc)) {
                    ancFlag = 1;
                } else {
                    ancFlag = 0;
                }
                if (headsetInfo != null && SettingsShortcut.getShortcutsFor(headsetInfo.model).contains(SettingsShortcut.OpenMic)) {
                    openMicFlag = 1;
                } else {
                    openMicFlag = 0;
                }
                if (headsetInfo != null && SettingsShortcut.getShortcutsFor(headsetInfo.model).contains(SettingsShortcut.UserGuide)) {
                    userGuideFlag = 1;
                } else {
                    userGuideFlag = 0;
                }
                if (headsetInfo != null && SettingsShortcut.getShortcutsFor(headsetInfo.model).contains(SettingsShortcut.Eq)) {
                    eqFlag = 1;
                } else {
                    eqFlag = 0;
                }
                if (headsetInfo != null && SettingsShortcut.getShortcutsFor(headsetInfo.model).contains(SettingsShortcut.CustomButton)) {
                    customButtonFlag = 1;
                } else {
                    customButtonFlag = 0;
                }
                if (headsetInfo != null && SettingsShortcut.getShortcutsFor(headsetInfo.model).contains(SettingsShortcut.Videos)) {
                    videosFlag = 1;
                } else {
                    videosFlag = 0;
                }
            } else {
                videosFlag = 0;
                openMicFlag = 0;
                ancFlag = 0;
                connectionsFlag = 0;
                userGuideFlag = 0;
                eqFlag = 0;
                customButtonFlag = 0;
            }
            // Records which branch was taken as a high bit in the local copy of the flags. These
            // bits are never written back to the field.
            if (shortcutFlags != 0L) {
                dirtyFlags |= connectionsFlag != 0 ? 2097152L : 1048576L;
            }
            if ((dirtyFlags & 0x31L) != 0L) {
                dirtyFlags |= ancFlag != 0 ? 32768L : 16384L;
            }
            if ((dirtyFlags & 0x31L) != 0L) {
                dirtyFlags |= openMicFlag != 0 ? 549755813888L : 274877906944L;
            }
            if ((dirtyFlags & 0x31L) != 0L) {
                dirtyFlags |= userGuideFlag != 0 ? 8589934592L : 4294967296L;
            }
            if ((dirtyFlags & 0x31L) != 0L) {
                dirtyFlags |= eqFlag != 0 ? 2147483648L : 1073741824L;
            }
            if ((dirtyFlags & 0x31L) != 0L) {
                dirtyFlags |= customButtonFlag != 0 ? 2048L : 1024L;
            }
            if ((dirtyFlags & 0x31L) != 0L) {
                dirtyFlags |= videosFlag != 0 ? 512L : 256L;
            }
            // A flag of 1 gives 0 (VISIBLE) and a flag of 0 gives 8 (GONE). For example, a model
            // whose list holds only Eq and Anc shows namePanel and topPanel and hides the other
            // five panels.
            connectionsVisibility = connectionsFlag != 0 ? 0 : 8;
            eqVisibility = eqFlag != 0 ? 0 : 8;
            customButtonVisibility = customButtonFlag != 0 ? 0 : 8;
            ancVisibility = ancFlag != 0 ? 0 : 8;
            userGuideVisibility = userGuideFlag != 0 ? 0 : 8;
            openMicVisibility = openMicFlag != 0 ? 0 : 8;
            videosVisibility = videosFlag != 0 ? 0 : 8;
        } else {
            // These defaults are not applied. The 0x31 and 0x30 blocks that would set them on
            // views are skipped when this branch runs.
            ancStateString = null;
            customButtonVisibility = 0;
            eqStateString = null;
            openMicVisibility = 0;
            videosVisibility = 0;
            eqVisibility = 0;
            ancDrawable = null;
            eqDrawable = null;
            ancVisibility = 0;
            userGuideVisibility = 0;
            connectionsVisibility = 0;
            secondBatteryText = null;
            firstBatteryText = null;
            batteryLabelText = null;
        }
        int nameMissing;
        int statusMissing;
        int statusPresent;
        String garreVan;
        // 0x38 covers headset status, headset info and full rebind. The name, status and battery
        // visibility results below are computed only when one of these is dirty.
        if ((dirtyFlags & 0x38L) != 0L) {
            // The name depends only on the status (0x28), so a change to the headset info alone
            // leaves the name as null here, and its apply block is skipped.
            long nameFlags = dirtyFlags & 0x28L;
            if (nameFlags != 0L) {
                if (headsetStatus != null) {
                    garreVan = headsetStatus.name;
                } else {
                    garreVan = null;
                }
                if (garreVan == null) {
                    nameMissing = 1;
                } else {
                    nameMissing = 0;
                }
                if (nameFlags != 0L) {
                    dirtyFlags |= nameMissing != 0 ? 8388608L : 4194304L;
                }
            } else {
                garreVan = null;
                nameMissing = 0;
            }
            // Both values follow from the null check alone. statusMissing is 1 exactly when
            // statusPresent is 0.
            if (headsetStatus == null) {
                statusMissing = 1;
            } else {
                statusMissing = 0;
            }
            if (headsetStatus != null) {
                statusPresent = 1;
            } else {
                statusPresent = 0;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                // 0x10000000000 (status not missing) is tested by the not-connected check below.
                dirtyFlags |= statusMissing != 0 ? 2199023255552L : 1099511627776L;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                // 0x20000000 marks "status present". Later steps test it to decide whether the
                // not-connected text may replace the status string.
                if (statusPresent != 0) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        } else {
            garreVan = null;
            nameMissing = 0;
            statusMissing = 0;
            statusPresent = 0;
        }
        // A status without a name, or no status at all, shows the add_new_headset prompt in place
        // of the name.
        if ((dirtyFlags & 0x28L) != 0L) {
            if (nameMissing != 0) {
                garreVan = addHeadsetText.getResources().getString(R.string.add_new_headset);
            }
        } else {
            garreVan = null;
        }
        boolean notConnected;
        if ((dirtyFlags & 0x10020000000L) != 0L) {
            // A null status counts as not connected. Otherwise the result depends on whether the
            // status matches the current Headset.
            notConnected = !(headsetStatus != null ? headsetStatus.matches(headsetInfo) : false);
            if ((dirtyFlags & 0x20000000L) != 0L) {
                // 0x40000 (present and matching) is the bit that later lets the battery summary
                // become the status text.
                dirtyFlags |= notConnected ? 524288L : 262144L;
            }
        } else {
            notConnected = false;
        }
        long statusFlags = dirtyFlags & 0x38L;
        boolean showStatus;
        // The status is shown when there is no status or the status does not match the headset.
        if (statusFlags != 0L) {
            if (statusMissing != 0) {
                showStatus = true;
            } else {
                showStatus = notConnected;
            }
            if (statusFlags != 0L) {
                long updatedFlags;
                long extraFlag;
                // Showing sets 0x20000 and 0x2000000000. Not showing sets 0x10000 and
                // 0x1000000000, and the model-support steps below test those two bits.
                if (showStatus) {
                    updatedFlags = dirtyFlags | 0x20000L;
                    extraFlag = 137438953472L;
                } else {
                    updatedFlags = dirtyFlags | 0x10000L;
                    extraFlag = 68719476736L;
                }
                dirtyFlags = updatedFlags | extraFlag;
            }
        } else {
            showStatus = false;
        }
        String statusString;
        boolean modelSupported;
        boolean modelUnsupported;
        if ((dirtyFlags & 0x1000050000L) != 0L) {
            // Builds the battery summary only for a present, matching status. This text uses the
            // raw primaryBatteryState and batteryLevel, without the 65535 and over-100
            // substitutions applied to the panel texts.
            if ((dirtyFlags & 0x40000L) != 0L) {
                Context context = mRoot.getContext();
                BatteryMode batteryMode = f.x.y.b(headsetInfo);
                if (batteryMode == null) {
                    statusString = "";
                } else if (batteryMode == BatteryMode.ListenTime) {
                    statusString = context.getString(R.string.talk_time,
                            f.x.y.a(context, headsetInfo.primaryBatteryState));
                } else {
                    statusString = context.getString(R.string.battery_level,
                            context.getString(R.string.percentage_format,
                            Integer.valueOf(headsetInfo.batteryLevel)));
                }
            } else {
                statusString = null;
            }
            // Checks model support only when the status is not being shown. Bit 128 (supported) or
            // 64 is recorded, and 128 later enables the battery-info check.
            if ((0x1000010000L & dirtyFlags) != 0L) {
                if (headsetInfo != null) {
                    modelSupported = headsetInfo.model.isSupported();
                } else {
                    modelSupported = false;
                }
                if ((dirtyFlags & 0x10000L) != 0L) {
                    dirtyFlags |= modelSupported ? 128L : 64L;
                }
                if ((dirtyFlags & 0x1000000000L) != 0L) {
                    modelUnsupported = !modelSupported;
                } else {
                    modelUnsupported = false;
                }
            } else {
                modelSupported = false;
                modelUnsupported = false;
            }
        } else {
            statusString = null;
            modelSupported = false;
            modelUnsupported = false;
        }
        // For a present status that does not match, not_connected replaces the battery summary.
        // Without bit 0x20000000 the string is cleared, and the no-status prompt below then fills
        // it.
        if ((dirtyFlags & 0x20000000L) != 0L) {
            if (notConnected) {
                statusString = statusText.getResources().getString(R.string.not_connected);
            }
        } else {
            statusString = null;
        }
        long unsupportedFlags = dirtyFlags & 0x38L;
        if (unsupportedFlags != 0L) {
            // Showing the status forces the model to count as unsupported, which later hides the
            // battery details. Bit 4096 (still supported) is one of the two bits that enable the
            // battery-info check.
            if (showStatus) {
                modelUnsupported = true;
            }
            if (unsupportedFlags != 0L) {
                dirtyFlags |= modelUnsupported ? 8192L : 4096L;
            }
        } else {
            modelUnsupported = false;
        }
        long statusTextFlags = dirtyFlags & 0x38L;
        if (statusTextFlags != 0L) {
            // With no status at all, tap_to_add wins over any text built earlier.
            if (statusPresent == 0) {
                statusString = statusText.getResources().getString(R.string.tap_to_add);
            }
        } else {
            statusString = null;
        }
        boolean statusVisible;
        boolean hideBattery;
        if ((dirtyFlags & 0x1080L) != 0L) {
            // A null headset counts as having no battery info, so the battery is hidden.
            boolean hasBatteryInfo = headsetInfo != null ? headsetInfo.hasBatteryInfo() : false;
            statusVisible = true;
            hideBattery = !hasBatteryInfo;
        } else {
            statusVisible = true;
            hideBattery = false;
        }
        // This is true only when the status is not shown, the model is supported and the headset
        // has no battery info. It is the one case in which the status text stays visible next to a
        // connected headset.
        boolean missingBatteryInfo = (dirtyFlags & 0x10000L) != 0L && modelSupported ? hideBattery : false;
        int batteryContainerVisibility;
        int batteryDetailsVisibility;
        if (statusTextFlags != 0L) {
            // An unsupported model, or a status that is shown, hides the battery regardless of
            // battery info.
            if (modelUnsupported) {
                hideBattery = true;
            }
            if (statusTextFlags != 0L) {
                long updatedFlags;
                long extraFlag;
                if (hideBattery) {
                    updatedFlags = dirtyFlags | 0x2000000L;
                    extraFlag = 134217728L;
                } else {
                    updatedFlags = dirtyFlags | 0x1000000L;
                    extraFlag = 67108864L;
                }
                dirtyFlags = updatedFlags | extraFlag;
            }
            // Example with no status: showStatus and modelUnsupported are true, so hideBattery is
            // true. The container becomes 4 (INVISIBLE) and the five detail views become 8 (GONE).
            batteryContainerVisibility = hideBattery ? 4 : 0;
            batteryDetailsVisibility = !hideBattery ? 0 : goneVisibility;
        } else {
            batteryContainerVisibility = 0;
            batteryDetailsVisibility = 0;
        }
        long statusVisibilityFlags = dirtyFlags & 0x38L;
        int statusVisibility;
        if (statusVisibilityFlags != 0L) {
            // When the status is shown, statusVisible stays true. For a matched, supported headset
            // that has battery info it becomes false, and statusText goes INVISIBLE while the
            // battery details show.
            if (!showStatus) {
                statusVisible = missingBatteryInfo;
            }
            if (statusVisibilityFlags != 0L) {
                dirtyFlags |= statusVisible ? 34359738368L : 17179869184L;
            }
            if (!statusVisible) {
                statusVisibility = 4;
            } else {
                statusVisibility = 0;
            }
        } else {
            statusVisibility = 0;
        }
        // Listeners are attached only on a full rebind (0x20). They are final fields, so they
        // never need to be set again.
        if ((0x20L & dirtyFlags) != 0L) {
            topPanel.setOnClickListener(mboundView31);
            connectButton.setOnClickListener(connectButtonListener);
            batteryPanel.setOnClickListener(mboundView27);
            statusPanel.setOnClickListener(mboundView28);
            namePanel.setOnClickListener(mboundView29);
            volumePanel.setOnClickListener(mboundView30);
            disconnectButton.setOnClickListener(headsetStatusOnFlingListener);
            controlPanel.setOnClickListener(mboundView32);
            touchPanel.setOnClickListener(mboundView33);
            tintedIcon.setOnClickListener(garreVanOnFlingListener);
        }
        if ((0x31L & dirtyFlags) != 0L) {
            // The shortcut panels are laid out in this order: topPanel uses the ANC flag,
            // batteryPanel Connections, statusPanel CustomButton, namePanel EQ, volumePanel
            // OpenMic, controlPanel UserGuide and touchPanel Videos. This matches the click
            // indices attached above.
            topPanel.setVisibility(ancVisibility);
            batteryPanel.setVisibility(connectionsVisibility);
            statusPanel.setVisibility(customButtonVisibility);
            namePanel.setVisibility(eqVisibility);
            volumePanel.setVisibility(openMicVisibility);
            controlPanel.setVisibility(userGuideVisibility);
            touchPanel.setVisibility(videosVisibility);
        }
        if ((0x30L & dirtyFlags) != 0L) {
            // The view named batteryIcon receives the ANC drawable, and volumeIcon receives the EQ
            // drawable.
            batteryIcon.setImageDrawable(ancDrawable);
            volumeIcon.setImageDrawable(eqDrawable);
            TextViewBindingAdapter.setText(eqStateText, eqStateString);
            TextViewBindingAdapter.setText(ancStateText, ancStateString);
            TextViewBindingAdapter.setText(batteryLabel, batteryLabelText);
            // listenTimeText receives the first battery text, and eqLabelText the second.
            TextViewBindingAdapter.setText(listenTimeText, firstBatteryText);
            TextViewBindingAdapter.setText(eqLabelText, secondBatteryText);
        }
        if ((dirtyFlags & 0x28L) != 0L) {
            TextViewBindingAdapter.setText(addHeadsetText, garreVan);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            // The status text and all battery visibilities are applied together, so they always
            // reflect the same pass over the status and model checks.
            TextViewBindingAdapter.setText(statusText, statusString);
            statusText.setVisibility(statusVisibility);
            batteryContainer.setVisibility(batteryContainerVisibility);
            batteryLabel.setVisibility(batteryDetailsVisibility);
            batteryIcon2.setVisibility(batteryDetailsVisibility);
            listenTimeText.setVisibility(batteryDetailsVisibility);
            ancIcon.setVisibility(batteryDetailsVisibility);
            eqLabelText.setVisibility(batteryDetailsVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0L) {
            // TextView.setText(int) resolves its argument as a string resource id, so
            // selectedIndex must be a valid resource id when bit 0x2 or 0x20 is set.
            timerText.setText(selectedIndex);
        }
    }


    @Override
    public final void onItemClick(int _internalCallbackViewIndex, View view) {

        switch (_internalCallbackViewIndex) {
            case 1: {
                HomeFragment homeFragment = settingsState;
                if (homeFragment != null) {
                    // Connections opens only for a connected headset. The other settings shortcuts
                    // below require only that a headset is present.
                    if (homeFragment.binding.headsetInfo != null && homeFragment.binding.headsetInfo.isConnected()) {
                        homeFragment.openSettings(HeadsetSettingsActivity.SettingsSection.Devices);
                        // Events are tagged with the headset's first address, so addresses must be
                        // non-empty whenever headsetInfo is set.
                        Tracker.trackEvent("Home", "Clicked", "Connections Button", homeFragment.binding.headsetInfo.addresses.get(0));
                    }
                }
                break;
            }
            case 2: {
                HomeFragment homeFragment_2 = settingsState;
                // Cases 2 to 5 follow one pattern: they open a settings section (CustomButton, Eq,
                // OpenMic or Anc) and track the click with the first address.
                if (homeFragment_2 != null && homeFragment_2.binding.headsetInfo != null) {
                    homeFragment_2.openSettings(HeadsetSettingsActivity.SettingsSection.CustomButton);
                    Tracker.trackEvent("Home", "Clicked", "Custom Button", homeFragment_2.binding.headsetInfo.addresses.get(0));
                }
                break;
            }
            case 3: {
                HomeFragment homeFragment_5 = settingsState;
                if (homeFragment_5 != null && homeFragment_5.binding.headsetInfo != null) {
                    homeFragment_5.openSettings(HeadsetSettingsActivity.SettingsSection.Eq);
                    Tracker.trackEvent("Home", "Clicked", "EQ Button", homeFragment_5.binding.headsetInfo.addresses.get(0));
                }
                break;
            }
            case 4: {
                HomeFragment homeFragment_6 = settingsState;
                if (homeFragment_6 != null && homeFragment_6.binding.headsetInfo != null) {
                    homeFragment_6.openSettings(HeadsetSettingsActivity.SettingsSection.OpenMic);
                    Tracker.trackEvent("Home", "Clicked", "Open Mic Button", homeFragment_6.binding.headsetInfo.addresses.get(0));
                }
                break;
            }
            case 5: {
                HomeFragment homeFragment_7 = settingsState;
                if (homeFragment_7 != null && homeFragment_7.binding.headsetInfo != null) {
                    homeFragment_7.openSettings(HeadsetSettingsActivity.SettingsSection.Anc);
                    Tracker.trackEvent("Home", "Clicked", "ANC Button", homeFragment_7.binding.headsetInfo.addresses.get(0));
                }
                break;
            }
            case 6: {
                HomeFragment homeFragment_8 = settingsState;
                if (homeFragment_8 != null) {
                    // Cases 6, 7 and 8 hand the click to the fragment without checking the
                    // headset.
                    homeFragment_8.onUserGuideClicked();
                }
                break;
            }
            case 7: {
                HomeFragment homeFragment_9 = settingsState;
                if (homeFragment_9 != null) {
                    homeFragment_9.onVideosClicked();
                }
                break;
            }
            case 8: {
                HomeFragment homeFragment_10 = settingsState;
                if (homeFragment_10 != null) {
                    homeFragment_10.onConnectClicked();
                }
                break;
            }
            case 9: {
                HomeFragment homeFragment_11 = settingsState;
                if (homeFragment_11 != null) {
                    // Collapsing the sliding panel first hides the warning content before the
                    // stored date is changed.
                    homeFragment_11.binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    // postpone the reminder by one day
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(5, 1);
                    // Loads the stored session for the headset's first address through the DAO,
                    // which is cast to HeadsetDaoImpl. The new date is then saved through the
                    // repository rather than the DAO.
                    DaoMarker daoMarker = ServiceLocator.getInstance().headsetDao();
                    DeviceSession deviceSession = ((HeadsetDaoImpl) daoMarker).getHeadset(homeFragment_11.binding.headsetInfo.addresses.get(0));
                    deviceSession.date = calendar.getTime();
                    ServiceLocator.getInstance().headsetRepository.saveHeadset(deviceSession);
                }
                break;
            }
            case 10: {
                HomeFragment homeFragment_12 = settingsState;
                if (homeFragment_12 != null) {
                    // Collapses the panel, then opens the settings activity directly at the Update
                    // section through the EXTRA_SETTING extra.
                    homeFragment_12.binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    Intent settingsIntent = new Intent(homeFragment_12.getContext(), HeadsetSettingsActivity.class);
                    settingsIntent.putExtra(HeadsetSettingsActivity.EXTRA_SETTING, HeadsetSettingsActivity.SettingsSection.Update);
                    homeFragment_12.startActivity(settingsIntent);
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void setTitle(String title) {}
}
