/*
 * Lets the user assign actions to a headset's custom button, either a volume mode or one action
 * per tap slot, and writes each choice to the connected headset. A two-page toggle switches
 * between the volume layout (Left) and the taps layout (Right). onPageSelected writes the actions
 * that match the page, and animatePage swaps the visible sections. Two popup menus share one
 * FeatureAdapter, and each one refills the list and replaces the click listener before showing.
 * Every write reports to saveCallback, which refreshes the labels and, on failure, moves the
 * toggle back to the page that matches the headset's primary action. onDeviceChanged creates the
 * adapter, so it has to run before either menu opens.
 */
package app.settings.features;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;
import com.jalbebex.backbeatcompanion.ui.common.PltFeatureToggle;
import com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton.VolumeActivity;
import com.jalbebex.backbeatcompanion.ui.headset.settings.playlist.PlayListActivity;

import app.bluetooth.device.Headset;
import app.firmware.update.ResultCallback;
import app.ui.binding.FragmentCustomButtonBinding;
import app.ui.binding.PopupCustomActionsBinding;
import app.converters.DaoMarker;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceSession;
import app.custombutton.CustomButtonAction;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.headset.settings.TitledFragment;

import androidx.recyclerview.widget.DividerItemDecoration;
import f.x.y;

import java.util.List;

public class CustomButtonFragment extends TitledFragment
            implements PltFeatureToggle.OnPageChangeListener {
    /**
     * Request code passed to startActivityForResult for VolumeActivity. onActivityResult writes
     * the volume pair only for this code together with RESULT_OK.
     */
    private static final int VOLUME_CODE = 4919;
    
    /**
     * Assigned in onCreateView. Every other method reaches the views and the bound headset
     * (customButton) through it, so none of them may run before the view exists.
     */
    public FragmentCustomButtonBinding binding;
    
    /**
     * Each popup field is non-null from the moment its menu is built until 200 ms after it is
     * dismissed. The show methods return early while the field is set, so tapping the anchor again
     * during that time opens nothing.
     */
    public PopupWindow singleTapPopup;
    public PopupWindow doubleTapPopup;
    /**
     * Inflated again on every menu open, and only the latest inflation is kept.
     */
    private PopupCustomActionsBinding popupBinding;
    /**
     * Created in onCreateView on the calling thread's looper. Delayed dismissals, the
     * VolumeActivity launch and the second half of each page animation are all posted to it.
     */
    private Handler handler;
    /**
     * One adapter serves both menus. Each show method clears and refills its features and replaces
     * its listener, so a click goes to whichever menu configured it last. onDeviceChanged replaces
     * the adapter on every device change.
     */
    private FeatureAdapter adapter;
    // Set when the toggle is switched back after a failed save, so the delayed page animation is skipped once
    private boolean suppressFeedback;
    
    /**
     * Passed to every write on binding.customButton. Branches that call setSingleTap and
     * setDoubleTap separately hand it over twice, so it can run once per write.
     */
    private ResultCallback<Boolean> saveCallback = new ResultCallback<Boolean>() {
        @Override
        public void onResult(Boolean result) {
            Boolean success = result;
            // Reads the connected headset from the device manager rather than
            // binding.customButton, so the labels show the state after the write. If no headset is
            // connected, nothing is updated.
            Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
            if (headset != null) {
                binding.setCustomButton(headset);
    
                DeviceSession.updateButtonView(binding.customButton.primaryAction, binding.subtitleText, false);
                DeviceSession.updateButtonView(binding.customButton.secondaryAction, binding.labelText, false);
                
                if (!success) {
                    DialogHelper.showToast(getContext(), headset.isTrueWireless()
                            ? R.string.custom_button_set_error_tws
                            : R.string.custom_button_set_error);
                    
                    // Keeps the toggle consistent with the headset: a VolumeUp primary action
                    // belongs to the Left page. Example: the user switches to Right, the write
                    // fails and primaryAction is still VolumeUp, so the toggle returns to Left and
                    // animatePage runs with suppressFeedback set.
                    if (headset.primaryAction == Headset.ButtonAction.VolumeUp &&
                        binding.featureToggle.getSelectedPage() == PltFeatureToggle.Page.Right) {
                        binding.featureToggle.selectPage(PltFeatureToggle.Page.Left, true);
                        suppressFeedback = true;
                        animatePage(PltFeatureToggle.Page.Left);
                    } else if (headset.primaryAction != Headset.ButtonAction.VolumeUp &&
                        binding.featureToggle.getSelectedPage() == PltFeatureToggle.Page.Left) {
                        binding.featureToggle.selectPage(PltFeatureToggle.Page.Right, true);
                        suppressFeedback = true;
                        animatePage(PltFeatureToggle.Page.Right);
                    }
                } else {
                    // Only a successful write registers the headset with the repository.
                    ServiceLocator.getInstance().headsetRepository.registerHeadset(headset);
                }
            }
        }
    };
    
    public final void openPlayList() {
        startActivity(PlayListActivity.createSpotifyIntent(getContext()));
    }
    
    /**
     * Menu anchored on primaryButton that edits the secondary slot. It lists FeatureList features
     * with flag false and marks the current secondaryAction. A pick is stored in the slot that
     * setDoubleTap writes.
     */
    public void showSingleTapMenu() {
        if (singleTapPopup != null) {
            return;
        }
        
        List<Headset.ButtonAction> features = FeatureList.getAvailableFeatures(binding.customButton, false);
        // Clear, refill and then notify, so the shared adapter holds only this menu's features
        // before setSelectedFeature marks one of them.
        adapter.features.clear();
        adapter.features.addAll(features);
        adapter.notifyDataSetChanged();
        adapter.setSelectedFeature(binding.customButton.secondaryAction);
        adapter.listener = selected -> {
            // Dismissal is posted 300 ms later, while the refresh and writes below run
            // immediately.
            handler.postDelayed(() -> {
                if (singleTapPopup != null) {
                    singleTapPopup.dismiss();
                }
            }, 300);
            
            // The action currently in the slot is looked up in
            // CustomButtonEventService.buttonActions. If it is active, it gets refresh before
            // being replaced.
            CustomButtonAction customAction =
                    CustomButtonEventService.buttonActions.get(binding.customButton.secondaryAction);
            if (customAction != null && customAction.isActive()) {
                customAction.refresh(getContext());
            }
            DeviceSession.clearHandlers();
            // None when the pick equals the current primary action and is not None, so this pick
            // does not leave one action in both slots. Null means the primary slot is left as it
            // is. Example: primary Timer, pick Timer gives None; pick Stopwatch gives null.
            Headset.ButtonAction savedDoubleTap = selected == binding.customButton.primaryAction &&
                    selected != Headset.ButtonAction.None
                    ? Headset.ButtonAction.None
                    : null;
            
            // The two listed models write both slots in one setTapActions call. onActivityResult
            // pairs its arguments the same way: the first is the slot setSingleTap writes, the
            // second the one setDoubleTap writes.
            if (binding.customButton.model == Headset.DeviceModel.BbFit2100 ||
                    binding.customButton.model == Headset.DeviceModel.BbPro5100) {
                Headset.ButtonAction secondButton = savedDoubleTap != null
                        ? savedDoubleTap
                        : binding.customButton.primaryAction;
                if (savedDoubleTap == null) {
                    Tracker.trackEvent("Custom Button", "Changed Single Tap",
                            getEventName(secondButton), ServiceLocator.getInstance().deviceManager.getConnectedDevice().addresses.get(0));
                }
                
                binding.customButton.setTapActions(secondButton, selected, saveCallback);
                Tracker.trackEvent("Custom Button", "Changed Double Tap",
                        getEventName(selected), ServiceLocator.getInstance().deviceManager.getConnectedDevice().addresses.get(0));
            } else {
                // Without setTapActions, the primary slot is cleared first, and then the secondary
                // slot gets the pick.
                if (savedDoubleTap != null) {
                    binding.customButton.setSingleTap(savedDoubleTap, saveCallback);
                    Tracker.trackEvent("Custom Button", "Changed Single Tap",
                            getEventName(savedDoubleTap), ServiceLocator.getInstance().deviceManager.getConnectedDevice().addresses.get(0));
                }
                
                binding.customButton.setDoubleTap(selected, saveCallback);
                Tracker.trackEvent("Custom Button", "Changed Double Tap",
                        getEventName(selected), ServiceLocator.getInstance().deviceManager.getConnectedDevice().addresses.get(0));
            }
        };
        
        int[] elevationLocation = new int[2];
        binding.primaryButton.getLocationOnScreen(elevationLocation);
        // Example: popupHeight 1000 on a 1920 px screen gives paddingTop 920. An anchor at screen
        // y 1100 with bottomMargin 0 then gives popupPosition 180.
        int popupHeight = getPopupHeight();
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int screenHeight = size.y;
        int paddingTop = screenHeight - popupHeight;
        // Zero when showAdvanced is set, otherwise the value y.a returns for 32f. In the next
        // statement the cast binds before the multiplication, so 40.6 becomes 40 and then 80.
        float bottomMargin = binding.showAdvanced ? 0f
                : y.a(32f, getContext());
        // Offset of the list inside the popup so it lines up with the anchor button
        int popupPosition = (int) bottomMargin * 2 + (elevationLocation[1] - paddingTop);
        
        popupBinding = PopupCustomActionsBinding.inflate(
                LayoutInflater.from(getContext()),
                null,
                false
        );
        
        popupBinding.setPosition(popupPosition);
        popupBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        popupBinding.list.setAdapter(adapter);
        popupBinding.list.addItemDecoration(new DividerItemDecoration(getContext(), 0));
        
        // Both menus get the same width from getPopupWidth and the same height from
        // getPopupHeight.
        singleTapPopup = new PopupWindow(popupBinding.getRoot(), getPopupWidth(), popupHeight);
        singleTapPopup.setBackgroundDrawable(new ColorDrawable());
        singleTapPopup.setOutsideTouchable(true);
        // The field is cleared 200 ms after dismissal, and the early return at the top of this
        // method relies on that delay.
        singleTapPopup.setOnDismissListener(() -> {
            handler.postDelayed(() -> singleTapPopup = null, 200);
        });
        
        // The x offset places the popup to the right of the anchor. Example: width 200 and
        // margin_24 of 72 px give 272. For y, height 100, anchor y 600, buttonsLayout y 400 and
        // bottomMargin 0 give -100 + (600 - 400 - 50) = 50. The height/2 there is integer
        // division.
        singleTapPopup.showAsDropDown(binding.primaryButton,
                binding.primaryButton.getWidth()
                        + getResources().getDimensionPixelSize(R.dimen.margin_24),
                
                -binding.primaryButton.getHeight()
                        + (int)(binding.primaryButton.getY()
                        - binding.buttonsLayout.getY()
                        - binding.primaryButton.getHeight() / 2
                        + bottomMargin));
    }
    
    /**
     * Menu anchored on secondaryButton that edits the primary slot. It lists FeatureList features
     * with flag true and marks the current primaryAction. A pick is stored in the slot that
     * setSingleTap writes, except that VolumeUp is routed through VolumeActivity.
     */
    public void showDoubleTapMenu() {
        if (doubleTapPopup != null) {
            return;
        }
        
        List<Headset.ButtonAction> features = FeatureList.getAvailableFeatures(binding.customButton, true);
        adapter.features.clear();
        adapter.features.addAll(features);
        adapter.notifyDataSetChanged();
        adapter.setSelectedFeature(binding.customButton.primaryAction);
        adapter.listener = selected -> {
            // Dismissal waits 500 ms here, the same delay as the VolumeActivity launch below.
            handler.postDelayed(() -> {
                if (doubleTapPopup != null) {
                    doubleTapPopup.dismiss();
                }
            }, 500);
            
            CustomButtonAction customAction =
                    CustomButtonEventService.buttonActions.get(binding.customButton.primaryAction);
            if (customAction != null && customAction.isActive()) {
                customAction.refresh(getContext());
            }
            DeviceSession.clearHandlers();
            // None when the pick duplicates the secondary action (and is not None), or when the
            // secondary slot holds VolumeDown, the partner that volume mode writes. Example:
            // secondary VolumeDown, pick Timer, so secondary becomes None and the volume pair is
            // not left half set.
            Headset.ButtonAction savedSingleTap =
                    (binding.customButton.secondaryAction == selected &&
                            selected != Headset.ButtonAction.None)
                            || binding.customButton.secondaryAction == Headset.ButtonAction.VolumeDown
                            ? Headset.ButtonAction.None
                            : null;
            // VolumeUp is not written here. VolumeActivity starts 500 ms later, and the volume
            // pair is written only in onActivityResult on RESULT_OK. On any other result nothing
            // is written.
            if (selected == Headset.ButtonAction.VolumeUp) {
                handler.postDelayed(() ->
                    startActivityForResult(new Intent(getContext(), VolumeActivity.class), VOLUME_CODE),
                        500);
            } else if (binding.customButton.model == Headset.DeviceModel.BbFit2100 ||
                    binding.customButton.model == Headset.DeviceModel.BbPro5100) {
                Headset.ButtonAction firstButton = savedSingleTap != null
                        ? savedSingleTap
                        : binding.customButton.secondaryAction;
                
                if (savedSingleTap == null) {
                    Tracker.trackEvent("Custom Button", "Changed Double Tap",
                            getEventName(firstButton), ServiceLocator.getInstance().deviceManager.getConnectedDevice().addresses.get(0));
                }
                
                // Argument order mirrors the other menu: the picked action goes in the
                // setSingleTap slot and the kept or cleared action in the setDoubleTap slot.
                binding.customButton.setTapActions(selected, firstButton, saveCallback);
                Tracker.trackEvent("Custom Button", "Changed Single Tap",
                        getEventName(selected), ServiceLocator.getInstance().deviceManager.getConnectedDevice().addresses.get(0));
            } else {
                // The cleared secondary slot is written before the primary slot gets the pick.
                if (savedSingleTap != null) {
                    binding.customButton.setDoubleTap(savedSingleTap, saveCallback);
                    Tracker.trackEvent("Custom Button", "Changed Double Tap",
                            getEventName(savedSingleTap), ServiceLocator.getInstance().deviceManager.getConnectedDevice().addresses.get(0));

                }

                binding.customButton.setSingleTap(selected, saveCallback);
                Tracker.trackEvent("Custom Button", "Changed Single Tap",
                        getEventName(selected), ServiceLocator.getInstance().deviceManager.getConnectedDevice().addresses.get(0));
            }
        };
        
        int[] elevationLocation = new int[2];
        binding.secondaryButton.getLocationOnScreen(elevationLocation);
        int popupHeight = getPopupHeight();
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int screenHeight = size.y;
        int paddingTop = screenHeight - popupHeight;
        float bottomMargin = binding.showAdvanced ? 0f
                : y.a(32f, getContext());
        // Offset of the list inside the popup so it lines up with the anchor button
        int popupPosition = (int) bottomMargin * 2 + (elevationLocation[1] - paddingTop);
        
        popupBinding = PopupCustomActionsBinding.inflate(
                LayoutInflater.from(getContext()),
                null,
                false
        );
        
        popupBinding.setPosition(popupPosition);
        popupBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        popupBinding.list.setAdapter(adapter);
        popupBinding.list.addItemDecoration(new DividerItemDecoration(getContext(), 0));
        
        doubleTapPopup = new PopupWindow(popupBinding.getRoot(), getPopupWidth(), popupHeight);
        doubleTapPopup.setBackgroundDrawable(new ColorDrawable());
        doubleTapPopup.setOutsideTouchable(true);
        doubleTapPopup.setOnDismissListener(() -> {
            handler.postDelayed(() -> doubleTapPopup = null, 200);
        });
        
        doubleTapPopup.showAsDropDown(binding.secondaryButton,
                binding.secondaryButton.getWidth()
                        + getResources().getDimensionPixelSize(R.dimen.margin_24),
                
                -binding.secondaryButton.getHeight()
                        + (int)(binding.secondaryButton.getY()
                        - binding.buttonsLayout.getY()
                        - binding.secondaryButton.getHeight() / 2
                        + bottomMargin));
    }
    
    public final void openPlayListSettings() {
        startActivity(PlayListActivity.createDeezerIntent(getContext()));
    }
    
    /**
     * Runs in two phases. The first starts right away, and its y.a callback replaces the title
     * text and hides the outgoing section. The second is posted 1200 ms after that callback.
     * Unless suppressFeedback is set, it passes the incoming section to y.a with 1f, hides
     * sectionDouble and tracks the screen.
     */
    private void animatePage(PltFeatureToggle.Page page) {
        if (page == PltFeatureToggle.Page.Left) {
            y.b(binding.titleText, 200);
            y.a(binding.sectionTaps, 0f, 200, () -> {
                binding.titleText.setText(R.string.custom_button_volume_info);
                binding.sectionTaps.setVisibility(View.GONE);
                
                // suppressFeedback is read only here and cleared whether or not it was set, so the
                // flag from saveCallback affects only the first delayed runnable that runs.
                handler.postDelayed(() -> {
                    if (!suppressFeedback) {
                        y.a((View) binding.titleText, 200);
                        
                        // onPageSelected disables the toggle, and this callback is where it is
                        // enabled again.
                        y.a(binding.sectionVolume, 1f, 200,
                            () -> binding.featureToggle.setEnabled(true));
                        
                        y.a(binding.sectionDouble, 0f, 200, () -> {
                            binding.sectionDouble.setVisibility(View.GONE);
                            // The tracked screen path ends in "Volume" only when the connected
                            // headset's primary action is VolumeUp.
                            Tracker.trackScreen(getFragmentPermissions());
                        });
                    }
                    suppressFeedback = false;
                }, 1200);
            });
            
            binding.hintText.setText(R.string.custom_button_switch_volume);
        } else {
            y.b(binding.titleText, 200);
            y.a(binding.sectionVolume, 0f, 200, () -> {
                binding.titleText.setText(R.string.custom_button_taps_info);
                binding.sectionVolume.setVisibility(View.GONE);
                
                handler.postDelayed(() -> {
                    if (!suppressFeedback) {
                        y.a((View) binding.titleText, 200);
                        
                        y.a(binding.sectionTaps, 1f, 200,
                            () -> binding.featureToggle.setEnabled(true));
                        
                        y.a(binding.sectionDouble, 0f, 200, () -> {
                            binding.sectionDouble.setVisibility(View.GONE);
                            Tracker.trackScreen(getFragmentPermissions());
                        });
                    }
                    suppressFeedback = false;
                }, 1200);
            });
    
            binding.hintText.setText(R.string.custom_button_switch_taps);
        }
        // Called outside the callbacks, so it runs at once on either page, before the 1200 ms
        // phase.
        y.a(binding.sectionDouble, 200);
    }
    
    @Override
    public boolean handleBackPress() {
        if (doubleTapPopup != null && doubleTapPopup.isShowing()) {
            doubleTapPopup.dismiss();
        }
        
        if (singleTapPopup != null && singleTapPopup.isShowing()) {
            singleTapPopup.dismiss();
        }
        
        return false;
    }
    
    @Override
    public String[] getFragmentPermissions() {
        // Returns an empty array when there is no context, without consulting the device manager.
        if (getContext() == null) {
            return new String[0];
        }
        
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset != null && headset.primaryAction == Headset.ButtonAction.VolumeUp) {
            return new String[]{
                    "My Headset",
                    "Headset Settings",
                    "My Tap",
                    "Volume"
            };
        }
        
        return new String[]{
                "My Headset",
                "Headset Settings",
                "My Tap"
        };
    }
    
    /**
     * Example: a container height of 1600, buttonsLayout at y 400 and margin_48 of 144 px give
     * 1056.
     */
    private int getPopupHeight() {
        return (int)(binding.popupContainer.getHeight()
                - binding.buttonsLayout.getY()
                - getResources().getDimensionPixelSize(R.dimen.margin_48));
    }
    
    /**
     * The width is the space to the right of secondaryButton, even for the menu anchored on
     * primaryButton. Example: container 1080, margin_16 of 48 px, button at x 100 with width 200,
     * and margin_48 of 144 px give 588.
     */
    private int getPopupWidth() {
        return (int)(binding.popupContainer.getWidth()
                - getResources().getDimensionPixelSize(R.dimen.margin_16)
                - (binding.secondaryButton.getX() + binding.secondaryButton.getWidth()
                        + getResources().getDimensionPixelSize(R.dimen.margin_48)));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Completes the VolumeUp pick from showDoubleTapMenu by writing VolumeUp into the
        // single-tap slot and VolumeDown into the double-tap slot.
        if (requestCode == VOLUME_CODE && resultCode == Activity.RESULT_OK) {
            if (binding.customButton.model == Headset.DeviceModel.BbFit2100 ||
                    binding.customButton.model == Headset.DeviceModel.BbPro5100) {
                
                binding.customButton.setTapActions(
                        Headset.ButtonAction.VolumeUp,
                        Headset.ButtonAction.VolumeDown,
                        saveCallback);
            } else {
                binding.customButton.setSingleTap(Headset.ButtonAction.VolumeUp, saveCallback);
                binding.customButton.setDoubleTap(Headset.ButtonAction.VolumeDown, saveCallback);
            }
        }
        // The superclass call runs for every request code and result.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // setPresenter gives the binding this fragment. The toggle listener routes page changes to
        // onPageSelected.
        binding = FragmentCustomButtonBinding.inflate(inflater, container, false);
        binding.setPresenter(this);
        
        binding.featureToggle.setLeftText(R.string.custom_button_volume);
        binding.featureToggle.setRightText(R.string.custom_button_taps);
        binding.featureToggle.setListener(this);
        
        // Created here rather than in a field initializer, so it is bound to the looper of the
        // thread that creates the view.
        handler = new Handler();
        
        return binding.getRoot();
    }
    
    @Override
    public void onDestroy() {
        // Removes the two label views that updateButtonView is given from
        // DeviceSession.buttonViews, so the shared collection no longer holds views of this
        // fragment.
        if (binding != null) {
            DeviceSession.buttonViews.remove(binding.subtitleText);
            DeviceSession.buttonViews.remove(binding.labelText);
        }
        
        super.onDestroy();
    }

    @Override
    public void onDeviceChanged(Headset headset) {
        binding.setCustomButton(headset);
        
        // The volume page is chosen only if the model supportsVolume and the primary action is
        // VolumeUp. Example: a VolumeUp primary on a model without volume support still shows the
        // taps page.
        boolean showVolumePage = headset.model.supportsVolume()
                && headset.primaryAction == Headset.ButtonAction.VolumeUp;
        
        binding.featureToggle.setSelectedPage(
                showVolumePage ? PltFeatureToggle.Page.Left : PltFeatureToggle.Page.Right);
        // showAdvanced also sets bottomMargin in both menus: it is 0 when volume is supported.
        binding.setShowAdvanced(headset.model.supportsVolume());
        binding.sectionVolume.setVisibility(showVolumePage ? View.VISIBLE : View.GONE);
        binding.sectionTaps.setVisibility(showVolumePage ? View.GONE : View.VISIBLE);
        binding.titleText.setText(showVolumePage
                ? R.string.custom_button_volume_info
                : R.string.custom_button_taps_info);
        binding.sectionDouble.setVisibility(View.GONE);
    
        // A fresh adapter per device, so menus opened afterwards start with empty features and no
        // listener.
        adapter = new FeatureAdapter();
        
        DeviceSession.updateButtonView(headset.primaryAction, binding.subtitleText, false);
        DeviceSession.updateButtonView(headset.secondaryAction, binding.labelText, false);
    }
    
    private String getEventName(Headset.ButtonAction selected) {
        // Maps the action by ordinal position, so reordering the ButtonAction constants changes
        // the tracked labels. Ordinals 5 and 19 share one label. Any ordinal not listed, including
        // 0, is tracked as "None".
        switch (selected.ordinal()) {
            case 1:
                return "Headset Status";
            case 2:
                return "Timer";
            case 3:
                return "Stopwatch";
            case 4:
                return "VPA";
            case 5:
            case 19:
                return "Play Playlist";
            case 7:
                return "Tell Time";
            case 12:
                return "Toggle Mute";
            case 13:
                return "Toggle ANC";
            case 14:
                return "Volume";
            case 17:
                return "Open Mic";
            case 18:
                return "Scroll EQ";
            default:
                return "None";
        }
    }
    
    @Override
    public void onConnectionChanged() {
        if (doubleTapPopup != null && doubleTapPopup.isShowing()) {
            doubleTapPopup.dismiss();
        }
    }
    
    @Override
    public void onPageSelected(PltFeatureToggle.Page page) {
        if (page == PltFeatureToggle.Page.Left) {
            // Both slots are about to be overwritten by the volume pair, so any active action in
            // either slot gets refresh before DeviceSession.clearHandlers.
            CustomButtonAction singleCustomAction =
                    CustomButtonEventService.buttonActions.get(binding.customButton.primaryAction);
            CustomButtonAction doubleCustomAction =
                    CustomButtonEventService.buttonActions.get(binding.customButton.secondaryAction);
            if (singleCustomAction != null && singleCustomAction.isActive()) {
                singleCustomAction.refresh(getContext());
            }
            if (doubleCustomAction != null && doubleCustomAction.isActive()) {
                doubleCustomAction.refresh(getContext());
            }
            DeviceSession.clearHandlers();
        }
        
        // The toggle is disabled until the second phase of animatePage enables it again.
        binding.featureToggle.setEnabled(false);
        animatePage(page);
        
        Headset headset = binding.customButton;
        DaoMarker headsetDao = ServiceLocator.getInstance().headsetDao();
        // The stored record is looked up by the headset's first address. The cast requires the
        // locator's headsetDao to be a HeadsetDaoImpl.
        DeviceSession currentCustomButton = ((HeadsetDaoImpl) headsetDao)
                .getHeadset(headset.addresses.get(0));
        
        // Left writes VolumeUp with None in the second slot. Right restores the pair held in the
        // stored record rather than the bound headset's current actions.
        if (page == PltFeatureToggle.Page.Left) {
            if (headset.model == Headset.DeviceModel.BbFit2100 ||
                    headset.model == Headset.DeviceModel.BbPro5100) {
                binding.customButton.setTapActions(Headset.ButtonAction.VolumeUp,
                        Headset.ButtonAction.None, saveCallback);
            } else {
                binding.customButton.setSingleTap(Headset.ButtonAction.VolumeUp, saveCallback);
                binding.customButton.setDoubleTap(Headset.ButtonAction.None, saveCallback);
            }
        } else {
            if (headset.model == Headset.DeviceModel.BbFit2100 ||
                    headset.model == Headset.DeviceModel.BbPro5100) {
                binding.customButton.setTapActions(
                        currentCustomButton.primaryAction,
                        currentCustomButton.secondaryAction,
                        saveCallback);
            } else {
                binding.customButton.setSingleTap(currentCustomButton.primaryAction, saveCallback);
                binding.customButton.setDoubleTap(currentCustomButton.secondaryAction, saveCallback);
            }
        }
    }
    
    @Override
    public int getTitleRes() {
        return R.string.settings_custom_button;
    }
}
