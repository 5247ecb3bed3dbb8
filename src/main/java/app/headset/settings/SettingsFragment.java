/*
 * Shows the headset settings list, with one row per feature that the connected headset or its
 * model supports, each opening a detail fragment. onCreateView builds the rows through buildItems
 * and may then jump straight to one section named in the activity's intent extras. The adapter and
 * a scroll offset are static, so they carry over from one instance to the next: onPause saves the
 * offset, onActivityCreated restores it, and onDestroy resets both. As a headset listener, it
 * rebuilds the list when the device changes and refreshes only the ANC row's summary when the
 * connection changes.
 */
package app.headset.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;

import app.converters.DaoMarker;
import app.converters.FirmwareDao;
import app.converters.FirmwareDaoImpl;
import app.converters.HeadsetDaoImpl;
import app.ui.binding.SettingsListFragmentBinding;
import app.model.DeviceConfig;
import app.model.DeviceSession;
import app.headset.ui.BaseHeadsetActivity;
import app.guide.GuideWebFragment;
import app.guide.VideoListFragment;
import app.settings.anc.AncSettingsFragment;
import app.settings.battery.BatteryMode;
import app.settings.battery.BatterySettingsFragment;
import app.ui.settings.roleswitch.RoleSwitchFragment;
import app.settings.connections.ConnectionsFragment;
import app.settings.features.CustomButtonFragment;
import app.settings.eq.EqFragment;
import app.settings.hdvoice.HdVoiceFragment;
import app.settings.language.LanguageFragment;
import app.settings.mute.MuteReminderFragment;
import garrevan.GarreVanFragment;
import openmic.OpenMicFragment;
import app.ui.settings.reset.ResetSettingsFragment;
import app.settings.smartsensor.SmartSensorFragment;
import app.ui.settings.support.SupportFragment;
import app.ui.settings.tile.TileFragment;
import app.ui.settings.headset.TouchControlsFragment;
import app.ui.settings.update.FirmwareUpdateFragment;
import app.settings.voiceprompt.VoicePromptVolumeFragment;
import app.headset.ui.widget.SpacingItemDecoration;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.bluetooth.device.Headset;
import app.headset.input.ButtonAction;
import app.headset.input.ButtonPressType;
import app.headset.input.VoiceCommand;
import f.x.y;

import java.util.List;

public class SettingsFragment extends TitledFragment implements Headset.HeadsetListener {
    public SettingsListFragmentBinding binding;
    /**
     * Static. buildItems reattaches it when no headset or session is available, and
     * handleBackPress and onDestroy clear it.
     */
    public static SettingsAdapter adapter;
    /**
     * Pixel scroll offset shared by all instances; written by onPause and consumed by
     * onActivityCreated.
     */
    public static int savedScrollOffset = 0;
    /**
     * Kept so onConnectionChanged can update this row's summary in place; buildItems recreates it
     * whenever a headset and session are found, but adds it to the list only when the model
     * supports ANC.
     */
    public SettingsItem ancItem;

    @Override
    public int getTitleRes() {
        return R.string.settings_title;
    }

    @Override
    public String[] getFragmentPermissions() {
        return new String[]{"My Headset", "Headset Settings"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsListFragmentBinding.inflate(inflater, container, false);

        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recycler.addItemDecoration(new SpacingItemDecoration(getContext()));

        // The rows are built before any section is opened from the intent, so the list exists
        // behind the opened fragment.
        buildItems();

        Intent headsetSettingsIntent = getActivity().getIntent();
        // A section can arrive either as a serialized enum or as the enum constant's name; the
        // serialized form is tried first.
        if(headsetSettingsIntent.hasExtra(HeadsetSettingsActivity.EXTRA_SETTING) || headsetSettingsIntent.hasExtra(HeadsetSettingsActivity.EXTRA_SETTING_NAME)) {
            HeadsetSettingsActivity.SettingsSection section = (HeadsetSettingsActivity.SettingsSection) getActivity().getIntent().getSerializableExtra(HeadsetSettingsActivity.EXTRA_SETTING);
            if(section == null) {
                // Enum.valueOf needs the exact constant name and throws if nothing matches.
                section = HeadsetSettingsActivity.SettingsSection.valueOf(getActivity().getIntent().getStringExtra(HeadsetSettingsActivity.EXTRA_SETTING_NAME));
            }
            // Both extras are removed so that a later onCreateView on the same activity does not
            // open the section again.
            getActivity().getIntent().removeExtra(HeadsetSettingsActivity.EXTRA_SETTING);
            getActivity().getIntent().removeExtra(HeadsetSettingsActivity.EXTRA_SETTING_NAME);
            // The enum's ordinal picks the section; ordinals above 7 open nothing. Every case
            // passes replace as true, so the section replaces this fragment rather than being
            // pushed on top of it.
            switch (section.ordinal()) {
                case 0:
                    openCustomButtons(true);
                    break;

                case 1:
                    openAnc(true);
                    break;

                case 2:
                    openEq(true);
                    break;

                case 3:
                    openMic(true);
                    break;

                case 4:
                    openConnections(true);
                    break;

                case 5:
                    openUpdate(true);
                    break;

                case 6:
                    openGuide(true);
                    break;

                case 7:
                    openVideos(true);
                    break;

                default:
                    break;
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The value obtained for 56 acts as a fixed row height, and it splits the saved offset
        // into a row index and a remainder: with a row height of 168 and an offset of 400, the
        // list scrolls to position 2 with an offset of 64.
        int viewHeight = (int) y.a(56.0F, getContext());
        int startIndex = savedScrollOffset / viewHeight;
        int startOffset = savedScrollOffset % viewHeight;
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recycler.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(startIndex, startOffset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener is removed only while a headset is still connected; otherwise there is
        // nothing to detach from.
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset != null) {
            headset.removeListener(this);
        }

        // Reset so that a new instance created later starts at the top.
        savedScrollOffset = 0;
        // The rows' click handlers belong to this instance, so they are not reused by another.
        adapter = null;
    }

    @Override
    public void onPause() {
        // save the scroll position for later
        int currentScrollOffset = binding.recycler.computeVerticalScrollOffset();
        // A reading of 0 does not overwrite the stored value, so an offset saved by an earlier
        // pause survives a pause taken at the top of the list.
        if (currentScrollOffset > 0) {
            savedScrollOffset = currentScrollOffset;
        }

        super.onPause();
    }

    @Override
    public boolean handleBackPress() {
        // clear the cached adapter
        adapter = null;

        return false;
    }

    /**
     * Reads the connected headset, its stored session by first address, and the firmware configs
     * for its model, then adds rows in a fixed order; the guide, support and videos rows are added
     * for every headset. When either the headset or the session is missing, it reattaches the
     * static adapter left by an earlier instance, if any, and returns without building anything.
     */
    public final void buildItems() {
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset == null) {
            if (adapter != null) {
                binding.recycler.setAdapter(adapter);
            }
            return;
        }

        DaoMarker headsetDao = ServiceLocator.getInstance().headsetDao();
        // The session is keyed by the headset's first address, so addresses must be non-empty
        // here.
        DeviceSession session = ((HeadsetDaoImpl) headsetDao).getHeadset(headset.addresses.get(0));
        if (session == null) {
            if (adapter != null) {
                binding.recycler.setAdapter(adapter);
            }
            return;
        }

        BatteryMode batteryMode = session.listenMode;

        FirmwareDao firmwareDao = ServiceLocator.getInstance().firmwareDao();
        List<DeviceConfig> configs = ((FirmwareDaoImpl)firmwareDao).findByType(headset.model);

        // Short-circuiting skips configs.get(0) when no config exists for the model, which leaves
        // updateAvailable false.
        boolean updateAvailable = configs.size() > 0 && headset.controller.isUpdateAvailable(headset.firmwareVersion, configs.get(0).deviceName);

        String ancDescription = getString(y.a(headset));
        // The ANC row is built before the list, even for models without ANC, so ancItem is never
        // left from an older build.
        SettingsItem.ItemClickListener anc = item -> openAnc(false);
        ancItem = new SettingsItem(R.string.settings_anc, ancDescription, R.drawable.ic_anc_small, null, false, anc);

        // A fresh adapter replaces any static one; the order of the addItem calls below is the
        // order in which the rows are shown.
        adapter = new SettingsAdapter();

        if (headset.model.supportsName()) {
            adapter.addItem(new SettingsItem(R.string.settings_name, headset.name, R.drawable.ic_headset,
                    null, false, item -> {
                GarreVanFragment fragment = new GarreVanFragment();
                ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
            }));
        }

        if (headset.model.supportsUpdate()) {
            // The tinted icon and the highlight flag mark the update row when updateAvailable is
            // true.
            Drawable updateIcon = DrawableUtils.getTintedDrawable(getContext(), R.drawable.ic_available_update, R.attr.colorAccent);
            adapter.addItem(new SettingsItem(R.string.settings_update, null, R.drawable.ic_update,
                    updateIcon,
                    updateAvailable, item -> {
                openUpdate(false);
            }));
        }

        if (headset.model.supportsLanguage()) {
            // The summary stays empty when the session has no language stored.
            String language = "";
            if (session.language != null) {
                language = getString(y.a(session.language));
            }
            adapter.addItem(new SettingsItem(R.string.settings_language, language, R.drawable.ic_language,
                    null,
                    false, item -> {
                LanguageFragment fragment = new LanguageFragment();
                ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
            }));
        }

        if (headset.model.supportsCustomButton()) {
            adapter.addItem(new SettingsItem(R.string.settings_custom_button, null, R.drawable.ic_custom_button_small,
                    null,
                    false, item -> {
                openCustomButtons(false);
            }));
        }

        if(headset.supportsButtonAssign()) {
            adapter.addItem(new SettingsItem(R.string.settings_button_assign, null, R.drawable.ic_assign,
                    null,
                    false, item -> {
                RoleSwitchFragment fragment = new RoleSwitchFragment();
                ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
            }));
        }

        if (headset.model.supportsEq()) {
            // The bright label is the fallback when eqPreset is null or its ordinal is above 2.
            int eqModeId = R.string.settings_eq_bright;
            if (headset.eqPreset != null) {
                switch (headset.eqPreset.ordinal()) {
                    case 0:
                        eqModeId = R.string.settings_eq_balanced;
                        break;
                    case 1:
                        eqModeId = R.string.settings_eq_bright;
                        break;
                    case 2:
                        eqModeId = R.string.settings_eq_bass;
                        break;
                }
            }
            String eq = getString(eqModeId);
            adapter.addItem(new SettingsItem(R.string.settings_eq, eq, R.drawable.ic_eq,
                    null,
                    false, item -> openEq(false)));
        }

        if (headset.model.supportsAnc()) {
            adapter.addItem(ancItem);
        }


        if (headset.model.supportsOpenMic()) {
            adapter.addItem(new SettingsItem(R.string.settings_open_mic, null, R.drawable.ic_open_mic,
                    null,
                    false, item -> openMic(false)));
        }

        if(headset.model.supportsVoicePromptVolume()) {
            adapter.addItem(new SettingsItem(R.string.settings_vp_volume, null, R.drawable.ic_vp_volume, null, false, item -> {
                VoicePromptVolumeFragment voicePromptVolumeFragment = new VoicePromptVolumeFragment();
                ((BaseHeadsetActivity) getActivity()).showFragment(voicePromptVolumeFragment, true);
            }));
        }

        if(headset.model.supportsHdVoice()) {
            String voiceQuality = getString(headset.wideband ? R.string.settings_on : R.string.settings_off);
            adapter.addItem(new SettingsItem(R.string.settings_hd_voice, voiceQuality, R.drawable.ic_wideband, null, false, item -> {
                HdVoiceFragment voiceFragment = new HdVoiceFragment();
                ((BaseHeadsetActivity) getActivity()).showFragment(voiceFragment, true);
            }));
        }

        if (headset.model.supportsMuteReminder()) {
            String value = getString(R.string.mute_reminder_off);

            // Both 255 and -1 leave the summary at off; any other value is shown as minutes, with
            // the plural form chosen by the count, so 5 gives the plural entry for 5.
            if (headset.muteTimer != 255 && headset.muteTimer != -1) {
                int minutes = headset.muteTimer;
                value = getResources().getQuantityString(R.plurals.minutes, minutes, minutes);
            }
            adapter.addItem(new SettingsItem(R.string.settings_mute_reminder, value, R.drawable.ic_mute_reminder, null, false, item -> {
                MuteReminderFragment fragment = new MuteReminderFragment();
                ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
            }));
        }

        if (headset.model.supportsSmartSensor()) {
            adapter.addItem(new SettingsItem(R.string.settings_smart_sensor, null, R.drawable.ic_smart_sensor, null, false, item -> {
                SmartSensorFragment fragment = new SmartSensorFragment();
                ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
            }));
        }

        if (headset.model.supportsTouchControls()) {
            adapter.addItem(new SettingsItem(R.string.settings_touch_controls, null, R.drawable.ic_touch_controls,
                    null, false, item -> {
                TouchControlsFragment fragment = new TouchControlsFragment();
                ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
            }));
        }

        if (headset.model.supportsBatterySettings()) {
            // Only ListenTime shows the talk-time label; every other mode, including null, shows
            // the battery label.
            int battery = batteryMode == BatteryMode.ListenTime ? R.string.settings_battery_talk_time : R.string.settings_battery_battery;
            String batteryDescription = getString(battery);
            adapter.addItem(new SettingsItem(R.string.settings_battery, batteryDescription, R.drawable.ic_battery,
                    null,
                    false, item -> {
                BatterySettingsFragment fragment = new BatterySettingsFragment();
                ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
            }));
        }

        if (headset.supportsConnections()) {
            adapter.addItem(new SettingsItem(R.string.settings_connections, null, R.drawable.ic_bluetooth_small,
                    null,
                    false, item -> openConnections(false)));
        }

        if (headset.supportsAppsTile())
        {
            adapter.addItem(new SettingsItem(R.string.apps_tile, null, R.drawable.ic_tile_dark,
                    null,
                    false, item -> {
                TileFragment fragment = new TileFragment();
                ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
            }));
        }

        // The guide, support and videos rows do not depend on any capability check.
        adapter.addItem(new SettingsItem(R.string.settings_guide, null, R.drawable.ic_guide, null, false, item -> openGuide(false)));

        adapter.addItem(new SettingsItem(R.string.settings_support, null, R.drawable.ic_headset_support,
                null,
                false, item -> {
            SupportFragment fragment = new SupportFragment();
            ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
        }));
        adapter.addItem(new SettingsItem(R.string.settings_videos, null, R.drawable.ic_videos,
                null,
                false, item -> openVideos(false)));

        if (headset.model.supportsReset()) {
            adapter.addItem(new SettingsItem(R.string.settings_reset, null, R.drawable.ic_reset_settings, null, false, item -> {
                ResetSettingsFragment fragment = new ResetSettingsFragment();
                ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
            }));
        }

        // The adapter is attached only after every row is added, so the list appears in a single
        // pass.
        binding.recycler.setAdapter(adapter);
    }

    /**
     * Like the other open methods: replace true calls replaceFragment, which the deep-link path in
     * onCreateView uses, and false calls showFragment with true, which the row clicks use.
     */
    public final void openAnc(boolean replace) {
        if (replace) {
            AncSettingsFragment fragment = new AncSettingsFragment();
            ((BaseHeadsetActivity) getActivity()).replaceFragment(fragment);
        } else {
            AncSettingsFragment fragment = new AncSettingsFragment();
            ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
        }
    }

    public final void openCustomButtons(boolean replace) {
        CustomButtonFragment fragment = new CustomButtonFragment();
        if (replace) {
            ((BaseHeadsetActivity) getActivity()).replaceFragment(fragment);
        } else {
            ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
        }
    }

    public final void openConnections(boolean replace) {
        if (replace) {
            ConnectionsFragment fragment = new ConnectionsFragment();
            ((BaseHeadsetActivity) getActivity()).replaceFragment(fragment);
        } else {
            ConnectionsFragment fragment = new ConnectionsFragment();
            ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
        }
    }

    public final void openEq(boolean replace) {
        if (replace) {
            EqFragment fragment = new EqFragment();
            ((BaseHeadsetActivity) getActivity()).replaceFragment(fragment);
        } else {
            EqFragment fragment = new EqFragment();
            ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
        }
    }

    /**
     * Does nothing when no headset is connected, because the guide is created for the connected
     * model.
     */
    public final void openGuide(boolean replace) {
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset == null) {
            return;
        }

        GuideWebFragment fragment = GuideWebFragment.newInstance(headset.model);

        if (replace) {
            ((BaseHeadsetActivity) getActivity()).replaceFragment(fragment);
        } else {
            ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
        }
    }

    public final void openMic(boolean replace) {
        OpenMicFragment fragment = new OpenMicFragment();
        if (replace) {
            ((BaseHeadsetActivity) getActivity()).replaceFragment(fragment);
        } else {
            ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
        }
    }

    public final void openVideos(boolean replace) {
        // Same guard as openGuide; the video list is also created for the connected model.
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset == null) {
            return;
        }

        VideoListFragment fragment = VideoListFragment.newInstance(headset.model, false);

        if (replace) {
            ((BaseHeadsetActivity) getActivity()).replaceFragment(fragment);
        } else {
            ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
        }
    }

    public final void openUpdate(boolean replace) {
        if (replace) {
            FirmwareUpdateFragment fragment = new FirmwareUpdateFragment();
            ((BaseHeadsetActivity) getActivity()).replaceFragment(fragment);
        } else {
            FirmwareUpdateFragment fragment = new FirmwareUpdateFragment();
            ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
        }
    }

    @Override
    public void onDeviceChanged(Headset headset) {
        // Registers for events on the new headset, passes its session (which may be null) to the
        // layout binding, then rebuilds the rows.
        headset.addListener(this);
        DaoMarker headsetDao = ServiceLocator.getInstance().headsetDao();
        DeviceSession state = ((HeadsetDaoImpl) headsetDao).getHeadset(headset.addresses.get(0));
        binding.setItems(state);
        buildItems();
    }

    @Override
    public void onConnectionChanged() {
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // getString needs the fragment to be attached, and there is nothing to update without a
        // headset, an adapter or an ANC row.
        if (headset == null || adapter == null || ancItem == null || !isAdded() || isDetached()) {
            return;
        }

        // Uses the static adapter's index of this ancItem instance.
        int ancIndex = adapter.items.indexOf(ancItem);
        String newSummary = getString(y.a(headset));
        // The adapter is notified only when the text actually changes, so unchanged summaries
        // cause no rebind.
        if (!newSummary.equals(ancItem.summary)) {
            ancItem.summary = newSummary;
            adapter.notifyItemChanged(ancIndex);
        }
    }

    @Override
    public void onButtonAction(Headset.ButtonAction action) {

    }

    @Override
    public void onButtonEvent(ButtonAction action, ButtonPressType pressed, VoiceCommand command) {

    }

    @Override
    public void onStateChanged() {

    }
}
