/*
 * Drives the home screen: a snapping horizontal pager over the saved headsets, a connect/add
 * button, a footer of controls for the connected headset, and settings and delete toolbar actions.
 * onResume observes the repository's headset list and diffs it into HeadsetListAdapter. Page
 * changes from PageScrollListener and connection callbacks from Headset both funnel into
 * updateCurrentPage, which compares the selected page with binding.headsetInfo to relabel the
 * button and show or hide the footer. Connect attempts run through PendingConnection, which
 * reports back to panelListener. onCreateView must run first because it creates the handlers,
 * adapter, pageHelper and headsets list used everywhere else.
 */
package app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.bluetooth.device.Headset;
import app.headset.input.ButtonPressType;
import app.headset.input.VoiceCommand;
import app.converters.FirmwareDaoImpl;
import app.converters.HeadsetDaoImpl;
import app.converters.ReleaseNotesDaoImpl;
import app.custombutton.StopwatchAction;
import app.custombutton.TimerAction;
import app.ui.binding.HeadsetBinding;
import app.model.DeviceConfig;
import app.model.DeviceRecord;
import app.model.DeviceSession;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.DrawableUtils;
import app.support.PendingConnection;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.pairing.PairingFragment;
import app.headset.ui.widget.PressScaleTouchListener;
import app.ui.scroll.PageScrollListener;

import f.x.y;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Home Screen.
 * Pages through the saved headsets and listens for changes of the connected headset.
 */
public class HomeFragment extends BaseHeadsetFragment implements Headset.HeadsetListener {

    /**
     * Holds headsetInfo (the live Headset, or null) and headsetStatus (the saved session on the
     * selected page); most decisions here compare the two.
     */
    public HeadsetBinding binding;
    public HeadsetListAdapter adapter;
    public MenuItem settingsMenuItem;
    public MenuItem deleteMenuItem;
    /**
     * Used only for the delayed bottom-sheet step in scheduleHintReveal; updateCurrentPage clears
     * all of its callbacks.
     */
    public Handler handler;
    /**
     * Lets the first call that finds no matching headset skip hideHeadsetList; later such calls do
     * hide it.
     */
    public boolean hasShownList;
    /**
     * Non-null once showHeadsetList has set up the footer entrance, and cleared by
     * hideHeadsetList, so repeated shows do not rerun the entrance.
     */
    public ArrayList<View> animatedViews;

    /**
     * Last list delivered by the repository and also adapter.items, so index i is page i and index
     * headsets.size() is the add page.
     */
    public List<DeviceSession> headsets;
    /**
     * Carries the footer-hide task posted with connectButton as its token, plus the delayed scroll
     * in onDeviceChanged.
     */
    public Handler delayHandler;
    public PageScrollListener pageHelper;
    
    /**
     * Receives PendingConnection progress. While a connection is pending, the pager is disabled,
     * which ToggleableLinearLayoutManager turns into no scrolling, and the ring animation runs.
     * onFinish and onStop undo both.
     */
    public PendingConnection.Listener panelListener = new PendingConnection.Listener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            y.a((View) binding.connectButton, 200);
            binding.recyclerList.setEnabled(true);
            binding.ringAnimation.stopAnimation();
            // A finished attempt resets the selected-index text, and the callback given with the
            // bottom sheet schedules the hint reveal.
            binding.setSelectedIndex(R.string.pull_failed);
            y.a(binding.bottomSheet, 1.0F, 200, () -> {
                scheduleHintReveal();
            });
        }

        @Override
        public void onReady() {
            y.b(binding.connectButton, 200);
            binding.recyclerList.setEnabled(false);
            binding.ringAnimation.startAnimation();
        }

        @Override
        public void onStop() {
            binding.recyclerList.setEnabled(true);
            binding.ringAnimation.stopAnimation();
            y.a((View) binding.connectButton, 200);
        }
    };
    
    /**
     * Registered per headset in onDeviceChanged and removed in onConnectionChanged; each change of
     * the firmware update list re-evaluates the settings icon.
     */
    public Observer<List<DeviceConfig>> headsetsObserver = configs -> {
        updateSettingsIcon();
    };

    @Override
    public String[] getFragmentPermissions() {
        return new String[] { "My Headset" };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        binding = HeadsetBinding.inflate(inflater, container, false);
        binding.setSettingsState(this);
        getActivity().setTitle("");
        binding.statusPanel.setOnTouchListener(new PressScaleTouchListener(binding.microphoneIcon));
        binding.topPanel.setOnTouchListener(new PressScaleTouchListener(binding.batteryIcon));
        binding.namePanel.setOnTouchListener(new PressScaleTouchListener(binding.volumeIcon));
        binding.controlPanel.setOnTouchListener(new PressScaleTouchListener(binding.modeIcon));
        binding.touchPanel.setOnTouchListener(new PressScaleTouchListener(binding.pageIcon));
        
        // The add-page click routes to onConnectClicked, which uses the selected page to decide
        // between pairing and connecting.
        adapter = new HeadsetListAdapter(this::onConnectClicked);
        // The layout manager reads recyclerList.isEnabled, so disabling the list freezes paging.
        binding.recyclerList.setLayoutManager(new ToggleableLinearLayoutManager(this, getContext(), LinearLayout.HORIZONTAL, false));
        binding.recyclerList.setAdapter(adapter);
        PagerSnapHelper helper = new PagerSnapHelper();
        // Only the previous position is passed on; updateCurrentPage reads the new one from
        // pageHelper.selectedPosition.
        pageHelper = new PageScrollListener(helper, (previousPosition, position) -> updateCurrentPage(previousPosition),
                PageScrollListener.NotifyMode.NOTIFY_ON_SCROLL);
        pageHelper.indicator = binding.pageIndicator;
        // The indicator starts at the helper's current position with no scroll progress.
        pageHelper.indicator.setCurrentPage(pageHelper.selectedPosition);
        pageHelper.indicator.setProgress(0.0F);
        binding.recyclerList.attachSnapHelper(pageHelper);
        binding.setSelectedIndex(R.string.pull_failed);

        // Starts empty, so the first repository delivery counts as empty-to-full in onResume.
        headsets = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        delayHandler = new Handler(Looper.getMainLooper());
        // Touch is off, so the sliding panel opens and closes only through setPanelState in
        // updateSettingsIcon.
        binding.slidingPanel.setTouchEnabled(false);


        return binding.getRoot();
    }
    
    public final void showHeadsetList() {
        // A list hidden just before does not bring the connect button back over it.
        delayHandler.removeCallbacksAndMessages(binding.connectButton);
        y.a(binding.connectButton, 0.0F, 200, () -> {
            binding.connectButton.setVisibility(View.GONE);
            // The entrance is built once per show. Each visible footer child starts transparent,
            // with a left offset passed through y.a from -20 times its 1-based order.
            if (animatedViews == null) {
                ArrayList<View> views = new ArrayList<>();
                for (int i = 0; i < ((LinearLayout) binding.footerPanel.getChildAt(0)).getChildCount(); i++) {
                    View view = ((LinearLayout) binding.footerPanel.getChildAt(0)).getChildAt(i);
                    if (view.getVisibility() == View.VISIBLE) {
                        views.add(view);
                        view.setAlpha(0);
                        view.setTranslationX(y.a(-20.0F * views.size(), getContext()));
                    }
                }

                // Later children start later and run shorter: child 0 starts at 200 ms for 300 ms,
                // child 1 at 250 ms for 200 ms, and child 2 at 300 ms for 100 ms.
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).animate()
                            .setStartDelay(200 + i * 50)
                            .setDuration(300 - i * 100)
                            .alpha(1)
                            .translationX(0)
                            .setInterpolator(new DecelerateInterpolator());
                }

                animatedViews = views;
            }
            binding.footerPanel.setAlpha(1);
            binding.footerPanel.setVisibility(View.VISIBLE);
            // deleteMenuItem exists only after onCreateOptionsMenu found a toolbar; showing the
            // list swaps delete out for settings.
            if (deleteMenuItem != null) {
                y.a(deleteMenuItem.getActionView(), 0.0F, 200, () -> {
                    deleteMenuItem.setVisible(false);
                    settingsMenuItem.setVisible(true);
                    y.a(settingsMenuItem.getActionView(), 200);
                });
            }
        });
    }
    
    public final void hideHeadsetList() {
        if (animatedViews != null) {
            // Each child leaves to the left with a growing offset, 20 for the first and 40 for the
            // second, and the same shrinking durations as the entrance.
            for (int i = 0; i < animatedViews.size(); i++) {
                float value = y.a(20 + i * 20, getContext());
                animatedViews.get(i).animate()
                        .setStartDelay(i * 50)
                        .setDuration(300 - i * 100)
                        .alpha(0)
                        .translationX(-value)
                        .setInterpolator(new DecelerateInterpolator());
            }
        }

        animatedViews = null;
        // Posted with connectButton as its token so showHeadsetList can cancel it. The connect
        // button is restored only when PendingConnection has no active device.
        delayHandler.postDelayed(() -> {
            binding.footerPanel.setVisibility(View.GONE);
            if (PendingConnection.getActiveDevice() == null) {
                y.a((View) binding.connectButton, 200);
            }
        }, binding.connectButton, 200);
        if (settingsMenuItem != null) {
            y.a(settingsMenuItem.getActionView(), 0.0F, 200, () -> {
                settingsMenuItem.setVisible(false);
                // On a headset page, delete replaces settings; on the add page, where
                // selectedPosition equals headsets.size(), there is nothing to delete.
                if (pageHelper.selectedPosition != headsets.size()) {
                    settingsMenuItem.setVisible(false);
                    deleteMenuItem.setVisible(true);
                    y.a(deleteMenuItem.getActionView(), 200);
                } else {
                    y.b(deleteMenuItem.getActionView(), 200);
                }
            });
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both menus are inflated, but the items used are looked up on getToolbar2's menu. Without
        // that toolbar, both fields stay null.
        inflater.inflate(R.menu.menu_delete, menu);
        inflater.inflate(R.menu.menu_headset_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);

        if (getToolbar2() != null) {
            settingsMenuItem = getToolbar2().getMenu().findItem(R.id.headset_settings);
            // Custom action views replace the default item views, so their clicks are forwarded to
            // onOptionsItemSelected by hand. They start transparent and hidden until the page
            // logic reveals one.
            settingsMenuItem.setActionView(R.layout.menu_settings);
            settingsMenuItem.getActionView().setOnClickListener(view -> onOptionsItemSelected(settingsMenuItem));
            settingsMenuItem.getActionView().setAlpha(0);
            settingsMenuItem.setVisible(false);

            deleteMenuItem = getToolbar2().getMenu().findItem(R.id.delete);
            deleteMenuItem.setActionView(R.layout.menu_delete);
            deleteMenuItem.getActionView().setOnClickListener(view -> onOptionsItemSelected(deleteMenuItem));
            deleteMenuItem.getActionView().setAlpha(0);
            deleteMenuItem.setVisible(false);

            updateSettingsIcon();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An expanded sliding panel blocks both toolbar actions.
        if (binding.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            return super.onOptionsItemSelected(item);
        }
        switch (item.getItemId()) {
            case R.id.headset_settings:
                startActivity(new Intent(getContext(), HeadsetSettingsActivity.class));
                break;
                
            case R.id.delete:
                if (getContext() != null) {
                    int color = ColorUtils.getThemeColor(getContext(), R.attr.colorAccent);
                    // Deletion happens only in RemoveHeadsetCallback.onConfirm, which acts on the
                    // selected page's session.
                    DialogHelper.showDialog(
                            getContext(),
                            R.string.delete_title,
                            R.string.delete_text,
                            R.string.delete_confirm,
                            R.string.cancel,
                            color,
                            new RemoveHeadsetCallback(this));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Both text views are taken out of the shared DeviceSession.buttonViews while paused;
        // updateCustomButtons hands the same views to DeviceSession.updateButtonView.
        TextView timerView = binding.subtitleText;
        DeviceSession.buttonViews.remove(timerView);
        TextView stopwatchView = binding.titleText;
        DeviceSession.buttonViews.remove(stopwatchView);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator locator = ServiceLocator.getInstance();
        // The observer uses this fragment as its lifecycle owner and is added again on every
        // resume.
        locator.headsetRepository.getAllHeadsets().observe(this, headsets -> {
            if (headsets != null) {
                // Captured before headsets is replaced, so emptyToFull and size describe the
                // previous list.
                boolean emptyToFull = this.headsets.size() == 0;
                int size = this.headsets.size();
                this.headsets = headsets;
                // One extra page for the add page; with no headsets only the add page exists, so
                // the indicator is hidden.
                binding.pageIndicator.setNumPages(this.headsets.size() + 1);
                binding.pageIndicator.setVisibility(this.headsets.size() == 0 ? View.INVISIBLE : View.VISIBLE);

                // Update the adapter with the differences between the old and the new list
                HeadsetDiffCallback diffCallback = new HeadsetDiffCallback(adapter.items, headsets);
                // The diff runs against adapter.items before it is replaced; both sizes include
                // the trailing page.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
                adapter.items = headsets;
                diffResult.dispatchUpdatesTo(adapter);

                // Refresh the current page if the list was empty before, is empty now or has shrunk
                if (emptyToFull) {
                    // An update after an empty list jumps to page 0 and refreshes with -1, which
                    // updateCurrentPage treats as having no previous page.
                    binding.recyclerList.scrollToPosition(0);
                    updateCurrentPage(-1);
                } else if (this.headsets.size() == 0 || this.headsets.size() < size) {
                    updateCurrentPage(-1);
                }
            }
        });

        // A connection still pending from before the resume re-attaches panelListener, scrolls to
        // that headset's page and locks paging.
        DeviceSession headset = PendingConnection.getActiveDevice();
        if (headset != null) {
            PendingConnection.listener = panelListener;
            binding.recyclerList.scrollToPosition(adapter.items.indexOf(headset));
            binding.recyclerList.setEnabled(false);
            y.b(binding.connectButton, 200);
        }
    }

    public void scheduleHintReveal() {
        // Runs five seconds later unless updateCurrentPage clears this handler first.
        handler.postDelayed(() -> {
            y.b(binding.bottomSheet, 200);
        }, 5000);
    }

    @Override
    public void onStateChanged() {
        binding.setHeadsetInfo(binding.headsetInfo);
    }

    public void onHeadsetInfoChanged() {
        binding.setHeadsetInfo(binding.headsetInfo);
    }

    public void onConnectClicked() {
        // The add page sits at index headsets.size(); with 2 headsets, page 2 opens pairing.
        if (pageHelper.selectedPosition == headsets.size()) {
            PairingFragment pairingFragment = PairingFragment.newInstance();
            ((BaseHeadsetActivity) getActivity()).showFragment(pairingFragment, true);
            Tracker.trackEvent("Home", "Clicked", "Add New", null);
        } else {
            DeviceSession headset = headsets.get(pageHelper.selectedPosition);
            Headset current = binding.headsetInfo;
            // If a headset is connected, it is disconnected first, and ConnectRetryTask waits for
            // headsetInfo to clear before starting. The success flag is not consulted.
            if (current != null) {
                current.disconnect(success -> {
                    AtomicInteger attempts = new AtomicInteger(0);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new ConnectRetryTask(this, headset, attempts, handler));
                });
            } else {
                PendingConnection.start(getContext(), headset, panelListener);
            }
        }
    }

    public void onUserGuideClicked() {
        openSettings(HeadsetSettingsActivity.SettingsSection.UserGuide);
        Tracker.trackEvent("Home", "Clicked", "User Guide Button", binding.headsetInfo.addresses.get(0));
    }

    public void onVideosClicked() {
        openSettings(HeadsetSettingsActivity.SettingsSection.Videos);
        Tracker.trackEvent("Home", "Clicked", "Videos Button", binding.headsetInfo.addresses.get(0));
    }

    /**
     * Picks the settings icon and the sliding panel state. With a connected headset and a firmware
     * config for its model that the controller reports as an update, it uses the update icon,
     * expands the panel unless the saved record's date is in the future, and sets the title from
     * the release notes. Otherwise it uses the plain icon and collapses the panel.
     */
    public final void updateSettingsIcon() {
        if (settingsMenuItem == null || settingsMenuItem.getActionView() == null) {
            return;
        }
        ImageView imageView = settingsMenuItem.getActionView().findViewById(R.id.image);
        Headset headset = binding.headsetInfo;
        int drawableResId = R.attr.iconSettings;
        if (headset != null) {
            FirmwareDaoImpl firmwareDao = (FirmwareDaoImpl) ServiceLocator.getInstance().firmwareDao();
            List<DeviceConfig> configs = firmwareDao.findByType(headset.model);
            // Only the first config found for the model is checked, so numUpdates is always 0 or
            // 1.
            int numUpdates = configs.size() > 0 &&
                    headset.controller.isUpdateAvailable(headset.firmwareVersion, configs.get(0).deviceName) ? 1 : 0;
            drawableResId = numUpdates > 0 ? R.attr.iconSettingsUpdate : drawableResId;
            imageView.setImageDrawable(DrawableUtils.getThemedDrawable(getContext(), drawableResId));

            boolean updateAvailable = numUpdates > 0;

            if (updateAvailable) {
                HeadsetDaoImpl dao = (HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao();
                DeviceSession record = dao.getHeadset(headset.addresses.get(0));
                if (record != null) {
                    // A future date on the saved record postpones expanding the panel; a null date
                    // does not.
                    boolean shouldDelay = record.date != null && record.date.after(new Date());
                    if (!shouldDelay) {
                        binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                }
                ReleaseNotesDaoImpl notesDao = (ReleaseNotesDaoImpl) ServiceLocator.getInstance().releaseNotesDao();
                // The release notes are looked up by model and the language_code string; when
                // found, their address field becomes the binding title.
                DeviceRecord notes = notesDao.getReleaseNotes(
                        binding.headsetInfo.model,
                        getString(R.string.language_code));
                if (notes != null) {
                    binding.setTitle(notes.address);
                }
            } else {
                binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        } else {
            imageView.setImageDrawable(DrawableUtils.getThemedDrawable(getContext(), drawableResId));
            binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Counterpart of onDeviceChanged: stops listening to the old headset and its firmware updates
     * before clearing headsetInfo, then refreshes the page and icon for the disconnected state.
     */
    @Override
    public void onConnectionChanged() {
        Headset headset = binding.headsetInfo;
        if (headset != null) {
            headset.removeListener(this);
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.firmwareRepository.getFirmwareUpdates(binding.headsetInfo).removeObserver(headsetsObserver);
        }
        binding.batteryPanel.setOnTouchListener(new PressScaleTouchListener(binding.bluetoothIcon));
        binding.setHeadsetInfo(null);
        updateCurrentPage(pageHelper.selectedPosition);
        updateSettingsIcon();
    }

    /**
     * Adopts a reported headset by binding it, listening to it, rebuilding the custom button views
     * and observing its firmware updates. 300 ms later it scrolls to the first matching saved
     * headset and refreshes the page again.
     */
    @Override
    public void onDeviceChanged(Headset headset) {
        binding.setHeadsetInfo(headset);
        if (!headset.isConnected()) {
            // A disconnected headset leaves the battery panel without its press-scale touch
            // listener.
            binding.batteryPanel.setOnTouchListener(null);
        }
        if (isAdded()) {
            updateCurrentPage(pageHelper.selectedPosition);
        }
        // Pairs with removeListener in onConnectionChanged.
        headset.addListener(this);
        updateCustomButtons(binding.headsetInfo);

        // After a short delay, scroll to the page of the connected headset and refresh it again.
        delayHandler.postDelayed(() -> {
            int index = -1;
            // The first saved session that matches wins; with no match, the pager stays where it
            // is.
            for (int i = 0; i < headsets.size(); i++) {
                if (headsets.get(i).matches(headset)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                binding.recyclerList.smoothScrollToPosition(index);
            }
            updateCurrentPage(pageHelper.selectedPosition);
        }, 300);

        ServiceLocator locator = ServiceLocator.getInstance();
        locator.firmwareRepository.getFirmwareUpdates(headset).observe(this, headsetsObserver);
        updateSettingsIcon();
    }

    /**
     * Hides both sidePanel and modePanel, then hands the subtitle view for a Timer action and the
     * title view for a Stopwatch action to DeviceSession. Listeners then show sidePanel while the
     * timer runs and modePanel while the stopwatch runs.
     */
    public final void updateCustomButtons(Headset headset) {
        binding.sidePanel.setVisibility(View.GONE);
        binding.modePanel.setVisibility(View.GONE);

        if (headset.primaryAction == Headset.ButtonAction.Timer) {
            DeviceSession.updateButtonView(headset.primaryAction, binding.subtitleText, true);
        }
        if (headset.primaryAction == Headset.ButtonAction.Stopwatch) {
            DeviceSession.updateButtonView(headset.primaryAction, binding.titleText, true);
        }
        if (headset.secondaryAction == Headset.ButtonAction.Timer) {
            DeviceSession.updateButtonView(headset.secondaryAction, binding.subtitleText, true);
        }
        if (headset.secondaryAction == Headset.ButtonAction.Stopwatch) {
            DeviceSession.updateButtonView(headset.secondaryAction, binding.titleText, true);
        }

        // Both actions come from the shared map in CustomButtonEventService; if either is missing,
        // no listener is set.
        TimerAction timerAction =
                (TimerAction) CustomButtonEventService.buttonActions.get(Headset.ButtonAction.Timer);
        StopwatchAction stopwatchAction =
                (StopwatchAction) CustomButtonEventService.buttonActions.get(Headset.ButtonAction.Stopwatch);

        TimerAction.TimerListener timerTimerListener = new TimerAction.TimerListener() {
            @Override
            public void onStart() {
                binding.modePanel.setVisibility(View.GONE);
                binding.sidePanel.setVisibility(View.VISIBLE);
            }

            // Finishing rebuilds the whole setup from the current headset, which also resets both
            // panels.
            @Override
            public void onFinish() {
                binding.sidePanel.setVisibility(View.GONE);
                Headset current = binding.headsetInfo;
                if (current != null) {
                    updateCustomButtons(current);
                }
            }
        };

        StopwatchAction.StopwatchListener stopwatchListener = new StopwatchAction.StopwatchListener() {
            @Override
            public void onStart() {
                binding.sidePanel.setVisibility(View.GONE);
                binding.modePanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                binding.modePanel.setVisibility(View.GONE);
                Headset current = binding.headsetInfo;
                if (current != null) {
                    updateCustomButtons(current);
                }
            }
        };

        if (timerAction != null && stopwatchAction != null) {
            // When both are running and the timer started later, the stopwatch listener is set first.
            if (TimerAction.mRunning && StopwatchAction.mRunning
                    && TimerAction.mStartTime > StopwatchAction.mStartTime) {
                stopwatchAction.setListener(stopwatchListener);
                timerAction.setListener(timerTimerListener);
            } else {
                timerAction.setListener(timerTimerListener);
                stopwatchAction.setListener(stopwatchListener);
            }
        }
    }

    @Override
    public void onButtonAction(Headset.ButtonAction action) {
        // Only ANC toggles and EQ scrolls trigger a refresh, which sets the binding's headset
        // again one second later.
        if (action == Headset.ButtonAction.ToggleAnc
                || action == Headset.ButtonAction.ScrollEq) {


            // Refresh the shown ANC/EQ state after a delay.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                binding.setHeadsetInfo(binding.headsetInfo);
            }, 1000);

        }
    }

    @Override
    public void onButtonEvent(app.headset.input.ButtonAction button, ButtonPressType type, VoiceCommand command) {

    }

    /**
     * Does nothing without a connected headset; the section goes to the activity as EXTRA_SETTING.
     */
    public final void openSettings(HeadsetSettingsActivity.SettingsSection videos) {
        if (binding.headsetInfo == null) {
            return;
        }

        Intent intent = new Intent(getContext(), HeadsetSettingsActivity.class);
        intent.putExtra(HeadsetSettingsActivity.EXTRA_SETTING, videos);
        startActivity(intent);
    }
    
    /**
     * Central refresh after page or connection changes. It relabels the connect button between
     * add_new and connect, sets headsetStatus to the selected saved headset (or null on the add
     * page), syncs the ring animation with PendingConnection, then shows or hides the footer. A
     * previousPosition below zero means a forced refresh with no real previous page.
     */
    public final void updateCurrentPage(int previousPosition) {
        int selectedPosition = pageHelper.selectedPosition;
        if (!isAdded() || isDetached()) {
            return;
        }
        // True when the page being left showed the connected headset.
        boolean hasValidHeadset = headsets.size() > 0
                && previousPosition >= 0
                && previousPosition < headsets.size()
                && headsets.get(previousPosition).matches(binding.headsetInfo);
        // True when the selected page shows the connected headset; on the add page,
        // selectedPosition equals the size and fails the bound check.
        boolean hasValidSelectedHeadset = headsets.size() > 0
                && selectedPosition < headsets.size()
                && headsets.get(selectedPosition).matches(binding.headsetInfo);

        String connectText = getString(
                selectedPosition == headsets.size() ? R.string.add_new : R.string.connect);
        // The label is changed only when it differs from the current text, so scrolling between
        // headset pages skips the two y.a calls.
        if (!connectText.equals(binding.connectButton.getText().toString())) {
            Context context = getContext();
            if (context != null) {
                int color = ColorUtils.getThemeColor(context, R.attr.colorPrimary);
                int invertedColor = ColorUtils.getThemeColor(context, R.attr.colorPrimaryInverted);
                y.a(binding.connectButton, invertedColor, 200, () -> {
                    // The fragment may be detached by the time this callback runs, so this is
                    // checked again.
                    if (!isAdded() || isDetached()) {
                        return;
                    }
                    binding.connectButton.setText(
                            getString(selectedPosition == headsets.size() ? R.string.add_new : R.string.connect));
                    y.a(binding.connectButton, color, 200, null);
                });
            }
        }
        
        binding.setHeadsetStatus(
                selectedPosition >= headsets.size() ?
                        null :
                        headsets.get(selectedPosition));
        if (PendingConnection.isActive(binding.getHeadsetStatus())) {
            binding.ringAnimation.startAnimation();
        } else {
            binding.ringAnimation.stopAnimation();
        }
        
        // On the same page or a forced refresh, the footer shows if the selected page is the
        // connected headset. Otherwise it hides, except on the very first such call. On a move,
        // leaving a non-connected page for the connected one shows and every other move hides.
        // With the connected headset on page 1, 0→1 shows and 1→2 hides.
        if (previousPosition == selectedPosition || previousPosition < 0) {
            if (hasValidSelectedHeadset) {
                showHeadsetList();
            } else {
                if (!hasShownList) {
                    hasShownList = true;
                } else {
                    hideHeadsetList();
                }
            }
        } else if (!hasValidHeadset && hasValidSelectedHeadset) {
            showHeadsetList();
        } else {
            hideHeadsetList();
        }
        // Every refresh cancels any pending hint reveal.
        handler.removeCallbacksAndMessages(null);
        y.b(binding.bottomSheet, 200);
    }

    /**
     * Scrolls only while the headset list is enabled.
     */
    public static class ToggleableLinearLayoutManager extends LinearLayoutManager {
        /**
         * Read on every scroll check, so the fragment's binding must exist before the list
         * scrolls.
         */
        HomeFragment fragment;
        public ToggleableLinearLayoutManager(HomeFragment fragment, Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            this.fragment = fragment;
        }

        @Override
        public boolean canScrollHorizontally() {
            return fragment.binding.recyclerList.isEnabled() && super.canScrollHorizontally();
        }

        @Override
        public boolean canScrollVertically() {
            return fragment.binding.recyclerList.isEnabled() && super.canScrollVertically();
        }
    }
}
