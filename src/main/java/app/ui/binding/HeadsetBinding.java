/*
 * Abstract data-binding holder for the headset home layout. It keeps the panels, buttons, icons,
 * list, page indicator, ring animation, title texts and sliding panel as final view fields, plus
 * variables for the selected index, device session, headset details and home fragment. The setters
 * are abstract, so a generated subclass decides which views each variable updates and how it
 * schedules a rebind. inflate is the entry point: it inflates the layout through the data-binding
 * runtime and returns that subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.RingAnimationView;
import com.jalbebex.backbeatcompanion.ui.common.list.BlockableRecyclerView;
import com.jalbebex.backbeatcompanion.ui.common.viewpager.PageIndicatorView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.bluetooth.device.Headset;
import app.model.DeviceSession;
import app.ui.home.HomeFragment;

public abstract class HeadsetBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout topPanel;
    @NonNull
    public final PltButton connectButton;
    @NonNull
    public final LinearLayout batteryPanel;
    @NonNull
    public final LinearLayout statusPanel;
    @NonNull
    public final LinearLayout namePanel;
    @NonNull
    public final LinearLayout volumePanel;
    @NonNull
    public final LinearLayout modePanel;
    @NonNull
    public final LinearLayout sidePanel;
    @NonNull
    public final PltButton disconnectButton;
    @NonNull
    public final LinearLayout controlPanel;
    @NonNull
    public final LinearLayout touchPanel;
    @NonNull
    public final LinearLayout footerPanel;
    @NonNull
    public final BlockableRecyclerView recyclerList;
    @NonNull
    public final ImageView batteryIcon;
    @NonNull
    public final ImageView bluetoothIcon;
    @NonNull
    public final ImageView microphoneIcon;
    @NonNull
    public final ImageView volumeIcon;
    @NonNull
    public final ImageView modeIcon;
    @NonNull
    public final ImageView pageIcon;
    @NonNull
    public final PageIndicatorView pageIndicator;
    @NonNull
    public final RingAnimationView ringAnimation;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final SlidingUpPanelLayout slidingPanel;
    @NonNull
    public final LinearLayout bottomSheet;
    // variables
    @Nullable
    public int selectedIndex;
    /**
     * Holds the device session, read back through getHeadsetStatus; it stays null until something
     * assigns it.
     */
    @Nullable
    public DeviceSession headsetStatus;
    @Nullable
    public Headset headsetInfo;
    /**
     * Holds the home fragment given through setSettingsState, if the subclass stores it; null
     * until then.
     */
    @Nullable
    public HomeFragment settingsState;

    /**
     * Each argument must be the matching view from the inflated layout, passed in exactly this
     * order. Many share a type, such as LinearLayout or ImageView, so a swap would compile but
     * bind the wrong view.
     */
    public HeadsetBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull LinearLayout topPanel
            , @NonNull PltButton connectButton
            , @NonNull LinearLayout batteryPanel
            , @NonNull LinearLayout statusPanel
            , @NonNull LinearLayout namePanel
            , @NonNull LinearLayout volumePanel
            , @NonNull LinearLayout modePanel
            , @NonNull LinearLayout sidePanel
            , @NonNull PltButton disconnectButton
            , @NonNull LinearLayout controlPanel
            , @NonNull LinearLayout touchPanel
            , @NonNull LinearLayout footerPanel
            , @NonNull BlockableRecyclerView recyclerList
            , @NonNull ImageView batteryIcon
            , @NonNull ImageView bluetoothIcon
            , @NonNull ImageView microphoneIcon
            , @NonNull ImageView volumeIcon
            , @NonNull ImageView touchIcon
            , @NonNull ImageView modeIcon
            , @NonNull ImageView pageIcon
            , @NonNull PageIndicatorView pageIndicator
            , @NonNull ImageView connectIcon
            , @NonNull RingAnimationView ringAnimation
            , @NonNull TextView titleText
            , @NonNull TextView subtitleText
            , @NonNull SlidingUpPanelLayout slidingPanel
            , @NonNull LinearLayout bottomSheet
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topPanel = topPanel;
        this.connectButton = connectButton;
        this.batteryPanel = batteryPanel;
        this.statusPanel = statusPanel;
        this.namePanel = namePanel;
        this.volumePanel = volumePanel;
        this.modePanel = modePanel;
        this.sidePanel = sidePanel;
        this.disconnectButton = disconnectButton;
        this.controlPanel = controlPanel;
        this.touchPanel = touchPanel;
        this.footerPanel = footerPanel;
        this.recyclerList = recyclerList;
        this.batteryIcon = batteryIcon;
        this.bluetoothIcon = bluetoothIcon;
        this.microphoneIcon = microphoneIcon;
        this.volumeIcon = volumeIcon;
        this.modeIcon = modeIcon;
        this.pageIcon = pageIcon;
        this.pageIndicator = pageIndicator;
        this.ringAnimation = ringAnimation;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.slidingPanel = slidingPanel;
        this.bottomSheet = bottomSheet;
    }

    /**
     * Sets the settingsState.
     *
     * @param settingsState the settingsState to use as variable settingsState in the binding.
     */
    public abstract void setSettingsState(@Nullable HomeFragment settingsState);

    /**
     * Returns the headsetStatus field directly, which is null before anything assigns it.
     */
    @NonNull
    public DeviceSession getHeadsetStatus() {
        return headsetStatus;
    }

    /**
     * Sets the title.
     *
     * @param title the title to use as variable title in the binding.
     */
    public abstract void setTitle(@Nullable String title);

    /**
     * Sets the headsetInfo.
     *
     * @param headsetInfo the headsetInfo to use as variable headsetInfo in the binding.
     */
    public abstract void setHeadsetInfo(@Nullable Headset headsetInfo);

    /**
     * Abstract like the other setters, so whether the session is stored in headsetStatus and a
     * rebind is requested is up to the subclass.
     */
    public abstract void setHeadsetStatus(@Nullable DeviceSession deviceSession);

    /**
     * index is a primitive int, so there is no null case, and the selectedIndex field holds 0
     * until it is set.
     */
    public abstract void setSelectedIndex(int index);

    /**
     * Uses the default binding component. The cast succeeds only when the layout's generated
     * binding extends this class.
     */
    public static HeadsetBinding inflate(@NonNull LayoutInflater li, @Nullable ViewGroup root, boolean attachToRoot) {
        return (HeadsetBinding) ViewDataBinding.inflateInternal(li, R.layout.fragment_headset, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
