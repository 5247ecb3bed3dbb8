/*
 * Resolves a layout resource id and an inflated root view into the matching ViewDataBinding for
 * the data binding library. The static block fills layoutIdToIndex once, when the class loads,
 * turning each known layout id into an index from 1 to 89. getDataBinder looks up that index,
 * requires a non-null tag on the root view, and picks a binding class through one of two switches:
 * the first covers indices 1 to 50, the second 51 to 89. A tag other than the expected
 * "layout/<name>_0" string raises an exception, while an unknown layout id yields null. The array
 * overload only checks the first view's tag and returns null, and collectDependencies returns one
 * further mapper from the library's base adapters package.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.AboutBindingImpl;
import app.ui.binding.SettingsBinding;
import app.ui.binding.AppsActivityBinding;
import app.ui.binding.BluetoothDisabledBindingImpl;
import app.ui.binding.CrossFaderBinding2;
import app.ui.binding.ElriLorBindingImpl;
import app.ui.binding.FirmwareUpdateBindingImpl;
import app.ui.binding.MainActivityBinding;
import app.ui.binding.LearnMoreButtonBinding;
import app.ui.binding.MainDrawerBinding;
import app.ui.binding.PairModeBindingImpl;
import app.ui.binding.ActivityPairingBinding;
import app.ui.binding.FragmentPlayListBindingImpl;
import app.ui.binding.ResetSettingsProgressBindingImpl;
import app.ui.binding.ToolbarRecyclerFragmentBindingImpl;
import app.ui.binding.SelectMuteTimerBindingImpl;
import app.ui.binding.SelectTouchTimeBindingImpl;
import app.ui.binding.SetTimerBindingImpl;
import app.ui.binding.LottieAnimBinding;
import app.ui.binding.ThemeSettingsBinding2;
import app.ui.binding.TourFragmentBinding;
import app.ui.binding.UpdateAvailableBinding;
import app.ui.binding.UpdatePrepareBindingImpl;
import app.ui.binding.NavigationDrawerBinding2;
import app.ui.binding.ActivityVolumeBinding;
import app.ui.binding.AnimFwUpdateBindingImpl;
import app.ui.binding.AnimImageBindingImpl;
import app.ui.binding.AnimImageCustomButtonBindingImpl;
import app.ui.binding.AnimImageBindingImpl2;
import app.ui.binding.AnimImageGuideBindingImpl;
import app.ui.binding.BottomSheetFmhBindingImpl;
import app.ui.binding.ClickableTextBinding;
import app.ui.binding.ListItemActionBinding;
import app.ui.binding.SwitchRowBinding;
import app.ui.binding.FeatureToggleItemBinding;
import app.ui.binding.AncSettingsBinding2;
import app.ui.binding.HeadsetBatteryBinding;
import app.ui.binding.FragmentConnectionsBinding;
import app.ui.binding.FragmentCustomButtonBindingImpl;
import app.ui.binding.DeezerIntroBindingImpl;
import app.ui.binding.DonDoffFragmentBindingImpl;
import app.ui.binding.EqualizerFragmentBindingImpl;
import app.ui.binding.HomeFragmentBinding;
import app.ui.binding.NameEditBinding;
import app.ui.binding.RecyclerLinearBinding;
import app.ui.binding.MenuBinding;
import app.ui.binding.ButtonRowBinding;
import app.ui.binding.OpenMicSettingsBindingImpl;
import app.ui.binding.HeadsetTypeListBinding;
import app.ui.binding.PairingFragmentBinding;
import app.ui.binding.FragmentPlaylistsBinding;
import app.ui.binding.ResetViewBinding;
import app.ui.binding.CallRoleItemBinding;
import app.ui.binding.SettingsListFragmentBindingImpl;
import app.ui.binding.SpotifyIntroBindingImpl;
import app.ui.binding.SupportBindingImpl;
import app.ui.binding.TileSwitchBinding;
import app.ui.binding.SingleLinearBinding;
import app.ui.binding.AnimatedImageBinding;
import app.ui.binding.AnimatedImageBinding2;
import app.ui.binding.AnimatedImageBindingImpl;
import app.ui.binding.UserGuideImageBinding;
import app.ui.binding.EarbudVolumeBinding;
import app.ui.binding.FragmentUpdateBinding;
import app.ui.binding.WebViewBinding2;
import app.ui.binding.CollapsibleRecyclerBinding;
import app.ui.binding.ViewPagerConnectFragmentBindingImpl;
import app.ui.binding.HeadsetPagerBindingImpl;
import app.ui.binding.ScoSwitchBinding;
import app.ui.binding.WidebandRadioBinding;
import app.ui.binding.WeightedSplitBinding;
import app.ui.binding.ListItemDeviceBinding;
import app.ui.binding.HeadsetItemDetailBinding;
import app.ui.binding.HeadsetScanItemBindingImpl;
import app.ui.binding.DeviceItemBinding;
import app.ui.binding.DeviceItemBinding2;
import app.ui.binding.ListItemLanguageBindingImpl;
import app.ui.binding.TextItemBinding;
import app.ui.binding.CheckableItemBinding;
import app.ui.binding.ListItemBinding;
import app.ui.binding.VideoHeaderBindingImpl;
import app.ui.binding.WebViewBinding;
import app.ui.binding.ContainerBinding;
import app.ui.binding.MarginRecyclerBinding;
import app.ui.binding.SpannedTextBinding;
import app.ui.binding.RadioViewBinding;
import app.ui.binding.RadioViewThemeBindingImpl;
import app.ui.binding.RadioItemBinding;
import app.ui.binding.RadioItemBinding2;


import java.util.ArrayList;
import java.util.List;

/**
 * Each binding is built from the caller's DataBindingComponent and the root view, and the mapper
 * keeps no per-call state. The only shared data is the static index table, which the shown code
 * writes only in its static initializer and reads in both getDataBinder overloads.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the 1-based indices used by the switches below.
  public static final SparseIntArray layoutIdToIndex = new SparseIntArray(89);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has to stay
    // free to mean "unknown". Each index here must equal the case label that builds that layout's
    // binding: activity_about is put as 1, and case 1 checks the activity_about tag.
    layoutIdToIndex.put(R.layout.activity_about, 1);
    layoutIdToIndex.put(R.layout.activity_app_settings, 2);
    layoutIdToIndex.put(R.layout.activity_apps, 3);
    layoutIdToIndex.put(R.layout.activity_bluetooth_disabled, 4);
    layoutIdToIndex.put(R.layout.activity_cross_fader, 5);
    layoutIdToIndex.put(R.layout.activity_find_my_headset, 6);
    layoutIdToIndex.put(R.layout.activity_firmware_update, 7);
    layoutIdToIndex.put(R.layout.activity_headset_settings, 8);
    layoutIdToIndex.put(R.layout.activity_learn_more, 9);
    layoutIdToIndex.put(R.layout.activity_my_headset, 10);
    layoutIdToIndex.put(R.layout.activity_pair_mode_instructions, 11);
    layoutIdToIndex.put(R.layout.activity_pairing, 12);
    // activity_play_list (13) and fragment_play_list (51) have similar names but get different
    // indices, different switches and different binding classes. Keep the two apart when editing
    // either one.
    layoutIdToIndex.put(R.layout.activity_play_list, 13);
    layoutIdToIndex.put(R.layout.activity_reset_settings_progress, 14);
    layoutIdToIndex.put(R.layout.activity_scan_results, 15);
    layoutIdToIndex.put(R.layout.activity_select_mute_timer, 16);
    layoutIdToIndex.put(R.layout.activity_select_touch_control_time, 17);
    layoutIdToIndex.put(R.layout.activity_set_timer, 18);
    layoutIdToIndex.put(R.layout.activity_splash, 19);
    layoutIdToIndex.put(R.layout.activity_theme_switcher, 20);
    layoutIdToIndex.put(R.layout.activity_tour, 21);
    layoutIdToIndex.put(R.layout.activity_update_available, 22);
    // activity_update_prepare (23) and fragment_update_prepare (64) are separate layouts with
    // separate bindings. They must keep distinct indices even though their names differ only in
    // prefix.
    layoutIdToIndex.put(R.layout.activity_update_prepare, 23);
    layoutIdToIndex.put(R.layout.activity_user_guide, 24);
    layoutIdToIndex.put(R.layout.activity_volume, 25);
    layoutIdToIndex.put(R.layout.anim_fw_update, 26);
    layoutIdToIndex.put(R.layout.anim_image_analytics, 27);
    layoutIdToIndex.put(R.layout.anim_image_custom_button, 28);
    layoutIdToIndex.put(R.layout.anim_image_fmh, 29);
    layoutIdToIndex.put(R.layout.anim_image_user_guide, 30);
    layoutIdToIndex.put(R.layout.bottom_sheet_fmh, 31);
    layoutIdToIndex.put(R.layout.bottom_sheet_play_list, 32);
    layoutIdToIndex.put(R.layout.drawer_item, 33);
    layoutIdToIndex.put(R.layout.drawer_toggle, 34);
    layoutIdToIndex.put(R.layout.feature_toggle, 35);
    layoutIdToIndex.put(R.layout.fragment_anc, 36);
    layoutIdToIndex.put(R.layout.fragment_battery_mode, 37);
    layoutIdToIndex.put(R.layout.fragment_connected_devices, 38);
    layoutIdToIndex.put(R.layout.fragment_custom_button, 39);
    layoutIdToIndex.put(R.layout.fragment_deezer_intro, 40);
    layoutIdToIndex.put(R.layout.fragment_don_doff, 41);
    layoutIdToIndex.put(R.layout.fragment_eq, 42);
    layoutIdToIndex.put(R.layout.fragment_headset, 43);
    layoutIdToIndex.put(R.layout.fragment_headset_name, 44);
    layoutIdToIndex.put(R.layout.fragment_language_update, 45);
    layoutIdToIndex.put(R.layout.fragment_menu, 46);
    layoutIdToIndex.put(R.layout.fragment_mute, 47);
    layoutIdToIndex.put(R.layout.fragment_open_mic, 48);
    layoutIdToIndex.put(R.layout.fragment_pair_select_headset, 49);
    // 50 is the last index the first switch handles. Every index from here down to 89 is built
    // only in the second switch.
    layoutIdToIndex.put(R.layout.fragment_pairing, 50);
    // 51 is the first index past the first switch's range, so its case sits in the second switch.
    // Giving a layout an index above 50 means its case must go there, or the lookup falls through
    // to null.
    layoutIdToIndex.put(R.layout.fragment_play_list, 51);
    layoutIdToIndex.put(R.layout.fragment_reset_settings, 52);
    layoutIdToIndex.put(R.layout.fragment_role_switch, 53);
    layoutIdToIndex.put(R.layout.fragment_settings_list, 54);
    layoutIdToIndex.put(R.layout.fragment_spotify_intro, 55);
    layoutIdToIndex.put(R.layout.fragment_support, 56);
    layoutIdToIndex.put(R.layout.fragment_tile, 57);
    layoutIdToIndex.put(R.layout.fragment_touch_control, 58);
    layoutIdToIndex.put(R.layout.fragment_tour_analytics, 59);
    layoutIdToIndex.put(R.layout.fragment_tour_custom_button, 60);
    layoutIdToIndex.put(R.layout.fragment_tour_fmh, 61);
    layoutIdToIndex.put(R.layout.fragment_tour_user_guide, 62);
    layoutIdToIndex.put(R.layout.fragment_tws5100_open_mic, 63);
    layoutIdToIndex.put(R.layout.fragment_update_prepare, 64);
    layoutIdToIndex.put(R.layout.fragment_user_guide, 65);
    layoutIdToIndex.put(R.layout.fragment_video_guide, 66);
    layoutIdToIndex.put(R.layout.fragment_view_pager_connect, 67);
    layoutIdToIndex.put(R.layout.fragment_view_pager_headset, 68);
    layoutIdToIndex.put(R.layout.fragment_vp_volume, 69);
    layoutIdToIndex.put(R.layout.fragment_wideband, 70);
    layoutIdToIndex.put(R.layout.gradient_layout, 71);
    layoutIdToIndex.put(R.layout.list_item_connected_device, 72);
    layoutIdToIndex.put(R.layout.list_item_custom_action, 73);
    layoutIdToIndex.put(R.layout.list_item_headset, 74);
    // list_item_headset (74) and list_item_headset_scan (75) are adjacent but distinct entries.
    // Their binding classes, chosen in the second switch, do not follow the same naming pattern as
    // the layouts.
    layoutIdToIndex.put(R.layout.list_item_headset_scan, 75);
    layoutIdToIndex.put(R.layout.list_item_headset_type, 76);
    layoutIdToIndex.put(R.layout.list_item_language, 77);
    layoutIdToIndex.put(R.layout.list_item_pairing_device, 78);
    layoutIdToIndex.put(R.layout.list_item_play_list, 79);
    layoutIdToIndex.put(R.layout.list_item_settings, 80);
    layoutIdToIndex.put(R.layout.list_item_video_header, 81);
    layoutIdToIndex.put(R.layout.list_item_video_row, 82);
    layoutIdToIndex.put(R.layout.page_indicator_view, 83);
    layoutIdToIndex.put(R.layout.popup_custom_actions, 84);
    layoutIdToIndex.put(R.layout.popup_marker, 85);
    layoutIdToIndex.put(R.layout.radio_view_anc_timeout, 86);
    layoutIdToIndex.put(R.layout.radio_view_general, 87);
    layoutIdToIndex.put(R.layout.radio_view_theme, 88);
    // 89 is the highest index and matches the last case of the second switch. A further layout
    // would need a put here with an unused index, a matching case in the second switch and its
    // binding import.
    layoutIdToIndex.put(R.layout.radio_view_wideband, 89);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id with no entry gives 0, so neither block below runs and the method returns null.
    // For example, a plain layout that was never put in the table goes straight to the final
    // return, and its view's tag is never read.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // This block is entered for every known index, not only 1 to 50. An index such as 70 passes
    // here, has its tag checked, finds no label in this switch, leaves it, and is then built by
    // the second block.
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout and variant was inflated. It is read before the
      // switch, so a missing tag fails for any known layout, including those whose case lies in
      // the second switch.
      final Object tag = view.getTag();
      // Throwing here, rather than returning null, keeps "unknown layout" (null) apart from "known
      // layout whose root has no tag" (exception).
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only labels 1 to 50 appear in this switch, and it has no default. A larger index matches
      // nothing, so control leaves the switch and carries on to the second block instead of
      // returning.
      switch(localizedLayoutId) {
        case  1: {
          // Tags have the form layout/<layout name>_0. equals is called on the string literal, so
          // a tag that is not a String simply fails the comparison instead of causing a cast
          // error. Example: an activity_about root tagged "layout/activity_about_0" produces
          // AboutBindingImpl.
          if ("layout/activity_about_0".equals(tag)) {
            return new AboutBindingImpl(component, view);
          }
          // A tag that is set but names another layout or variant is reported together with the
          // received value. The binding is therefore never built over a view that lacks the
          // expected tag.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_app_settings_0".equals(tag)) {
            // activity_app_settings is bound by SettingsBinding, a class without the Impl suffix
            // that several neighbouring cases use. Both kinds are built the same way, from the
            // component and the view.
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_settings is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_apps_0".equals(tag)) {
            return new AppsActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apps is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_bluetooth_disabled_0".equals(tag)) {
            return new BluetoothDisabledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bluetooth_disabled is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_cross_fader_0".equals(tag)) {
            return new CrossFaderBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cross_fader is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_find_my_headset_0".equals(tag)) {
            return new ElriLorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_find_my_headset is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_firmware_update_0".equals(tag)) {
            return new FirmwareUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_firmware_update is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_headset_settings_0".equals(tag)) {
            // activity_headset_settings yields MainActivityBinding, and activity_my_headset (case
            // 10) yields MainDrawerBinding. Binding class names here do not track layout names, so
            // find a layout's binding by its tag string, not by guessing from the class name.
            return new MainActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_headset_settings is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_learn_more_0".equals(tag)) {
            return new LearnMoreButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_learn_more is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_my_headset_0".equals(tag)) {
            return new MainDrawerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_headset is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_pair_mode_instructions_0".equals(tag)) {
            return new PairModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pair_mode_instructions is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_pairing_0".equals(tag)) {
            return new ActivityPairingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pairing is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_play_list_0".equals(tag)) {
            // The activity_play_list layout builds FragmentPlayListBindingImpl, while
            // fragment_play_list (case 51 in the second switch) builds FragmentPlaylistsBinding.
            // Each class expects its own layout's view tree, so swapping them would bind the wrong
            // views.
            return new FragmentPlayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_list is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_reset_settings_progress_0".equals(tag)) {
            return new ResetSettingsProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_settings_progress is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_scan_results_0".equals(tag)) {
            // activity_scan_results maps to ToolbarRecyclerFragmentBindingImpl; the binding's name
            // does not mention scanning.
            return new ToolbarRecyclerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_results is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_select_mute_timer_0".equals(tag)) {
            return new SelectMuteTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_mute_timer is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_select_touch_control_time_0".equals(tag)) {
            return new SelectTouchTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_touch_control_time is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/activity_set_timer_0".equals(tag)) {
            return new SetTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_timer is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new LottieAnimBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/activity_theme_switcher_0".equals(tag)) {
            return new ThemeSettingsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_theme_switcher is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/activity_tour_0".equals(tag)) {
            return new TourFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tour is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/activity_update_available_0".equals(tag)) {
            return new UpdateAvailableBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_available is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/activity_update_prepare_0".equals(tag)) {
            // activity_update_prepare builds UpdatePrepareBindingImpl, while
            // fragment_update_prepare (case 64) builds FragmentUpdateBinding.
            return new UpdatePrepareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_prepare is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/activity_user_guide_0".equals(tag)) {
            // activity_user_guide builds NavigationDrawerBinding2, whereas fragment_user_guide
            // (case 65) builds WebViewBinding2.
            return new NavigationDrawerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_guide is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/activity_volume_0".equals(tag)) {
            return new ActivityVolumeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_volume is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/anim_fw_update_0".equals(tag)) {
            return new AnimFwUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_fw_update is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/anim_image_analytics_0".equals(tag)) {
            // The anim_image_analytics layout uses AnimImageBindingImpl, and anim_image_fmh (case
            // 29) uses AnimImageBindingImpl2. The suffix separates two bindings for two distinct
            // layouts.
            return new AnimImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_image_analytics is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/anim_image_custom_button_0".equals(tag)) {
            return new AnimImageCustomButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_image_custom_button is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/anim_image_fmh_0".equals(tag)) {
            return new AnimImageBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_image_fmh is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/anim_image_user_guide_0".equals(tag)) {
            return new AnimImageGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_image_user_guide is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/bottom_sheet_fmh_0".equals(tag)) {
            return new BottomSheetFmhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_fmh is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/bottom_sheet_play_list_0".equals(tag)) {
            // bottom_sheet_play_list is bound by ClickableTextBinding, in contrast to
            // bottom_sheet_fmh just above, which uses a binding named after its layout.
            return new ClickableTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_play_list is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/drawer_item_0".equals(tag)) {
            return new ListItemActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_item is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/drawer_toggle_0".equals(tag)) {
            return new SwitchRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_toggle is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/feature_toggle_0".equals(tag)) {
            return new FeatureToggleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_toggle is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/fragment_anc_0".equals(tag)) {
            return new AncSettingsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anc is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/fragment_battery_mode_0".equals(tag)) {
            return new HeadsetBatteryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_battery_mode is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/fragment_connected_devices_0".equals(tag)) {
            return new FragmentConnectionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connected_devices is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/fragment_custom_button_0".equals(tag)) {
            return new FragmentCustomButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_button is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/fragment_deezer_intro_0".equals(tag)) {
            return new DeezerIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_deezer_intro is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/fragment_don_doff_0".equals(tag)) {
            return new DonDoffFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_don_doff is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/fragment_eq_0".equals(tag)) {
            return new EqualizerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eq is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/fragment_headset_0".equals(tag)) {
            return new HomeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_headset is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/fragment_headset_name_0".equals(tag)) {
            return new NameEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_headset_name is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/fragment_language_update_0".equals(tag)) {
            return new RecyclerLinearBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language_update is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new MenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/fragment_mute_0".equals(tag)) {
            return new ButtonRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mute is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/fragment_open_mic_0".equals(tag)) {
            return new OpenMicSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_open_mic is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/fragment_pair_select_headset_0".equals(tag)) {
            return new HeadsetTypeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pair_select_headset is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/fragment_pairing_0".equals(tag)) {
            return new PairingFragmentBinding(component, view);
          }
          // Last label of the first switch. Indices 1 to 50 always return or throw inside this
          // switch, so only indices above 50 reach the code after it.
          throw new IllegalArgumentException("The tag for fragment_pairing is invalid. Received: " + tag);
        }
      }
    }
    // This block runs only for indices 51 to 89. The tag has already been checked once above and
    // is read a second time here; nothing between the two reads touches the view, so both see the
    // same value. Example: the fragment_wideband layout id gives 70, passes the first block
    // without a match, and here returns WidebandRadioBinding when the tag is
    // "layout/fragment_wideband_0".
    if(localizedLayoutId > 50) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index the static block puts above 50 has a label here, so a known index reaching
      // this switch either returns a binding or throws.
      switch(localizedLayoutId) {
        case  51: {
          if ("layout/fragment_play_list_0".equals(tag)) {
            // fragment_play_list builds FragmentPlaylistsBinding. Compare case 13, where
            // activity_play_list builds FragmentPlayListBindingImpl.
            return new FragmentPlaylistsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play_list is invalid. Received: " + tag);
        }
        case  52: {
          if ("layout/fragment_reset_settings_0".equals(tag)) {
            return new ResetViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_settings is invalid. Received: " + tag);
        }
        case  53: {
          if ("layout/fragment_role_switch_0".equals(tag)) {
            return new CallRoleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_role_switch is invalid. Received: " + tag);
        }
        case  54: {
          if ("layout/fragment_settings_list_0".equals(tag)) {
            return new SettingsListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_list is invalid. Received: " + tag);
        }
        case  55: {
          if ("layout/fragment_spotify_intro_0".equals(tag)) {
            return new SpotifyIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_spotify_intro is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/fragment_support_0".equals(tag)) {
            return new SupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
        }
        case  57: {
          if ("layout/fragment_tile_0".equals(tag)) {
            return new TileSwitchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tile is invalid. Received: " + tag);
        }
        case  58: {
          if ("layout/fragment_touch_control_0".equals(tag)) {
            return new SingleLinearBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_touch_control is invalid. Received: " + tag);
        }
        case  59: {
          if ("layout/fragment_tour_analytics_0".equals(tag)) {
            // The tour pages use the AnimatedImageBinding family: fragment_tour_analytics,
            // fragment_tour_custom_button and fragment_tour_fmh take AnimatedImageBinding,
            // AnimatedImageBinding2 and AnimatedImageBindingImpl in that order. The anim_image_*
            // layouts (cases 27 to 30) use the separate AnimImage* bindings.
            return new AnimatedImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tour_analytics is invalid. Received: " + tag);
        }
        case  60: {
          if ("layout/fragment_tour_custom_button_0".equals(tag)) {
            return new AnimatedImageBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tour_custom_button is invalid. Received: " + tag);
        }
        case  61: {
          if ("layout/fragment_tour_fmh_0".equals(tag)) {
            return new AnimatedImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tour_fmh is invalid. Received: " + tag);
        }
        case  62: {
          if ("layout/fragment_tour_user_guide_0".equals(tag)) {
            // fragment_tour_user_guide is the one tour page bound by UserGuideImageBinding rather
            // than an AnimatedImageBinding variant.
            return new UserGuideImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tour_user_guide is invalid. Received: " + tag);
        }
        case  63: {
          if ("layout/fragment_tws5100_open_mic_0".equals(tag)) {
            return new EarbudVolumeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tws5100_open_mic is invalid. Received: " + tag);
        }
        case  64: {
          if ("layout/fragment_update_prepare_0".equals(tag)) {
            return new FragmentUpdateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_prepare is invalid. Received: " + tag);
        }
        case  65: {
          if ("layout/fragment_user_guide_0".equals(tag)) {
            // fragment_user_guide builds WebViewBinding2, while list_item_video_row (case 82)
            // builds WebViewBinding. The two classes belong to different layouts despite their
            // shared prefix.
            return new WebViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_guide is invalid. Received: " + tag);
        }
        case  66: {
          if ("layout/fragment_video_guide_0".equals(tag)) {
            return new CollapsibleRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_guide is invalid. Received: " + tag);
        }
        case  67: {
          if ("layout/fragment_view_pager_connect_0".equals(tag)) {
            return new ViewPagerConnectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_pager_connect is invalid. Received: " + tag);
        }
        case  68: {
          if ("layout/fragment_view_pager_headset_0".equals(tag)) {
            return new HeadsetPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_pager_headset is invalid. Received: " + tag);
        }
        case  69: {
          if ("layout/fragment_vp_volume_0".equals(tag)) {
            return new ScoSwitchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vp_volume is invalid. Received: " + tag);
        }
        case  70: {
          if ("layout/fragment_wideband_0".equals(tag)) {
            return new WidebandRadioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wideband is invalid. Received: " + tag);
        }
        case  71: {
          if ("layout/gradient_layout_0".equals(tag)) {
            return new WeightedSplitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gradient_layout is invalid. Received: " + tag);
        }
        case  72: {
          if ("layout/list_item_connected_device_0".equals(tag)) {
            return new ListItemDeviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_connected_device is invalid. Received: " + tag);
        }
        case  73: {
          if ("layout/list_item_custom_action_0".equals(tag)) {
            return new HeadsetItemDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_custom_action is invalid. Received: " + tag);
        }
        case  74: {
          if ("layout/list_item_headset_0".equals(tag)) {
            // The names cross over here: list_item_headset builds HeadsetScanItemBindingImpl,
            // while list_item_headset_scan (case 75) builds DeviceItemBinding. Go by the tag check
            // in each case, not by the class name.
            return new HeadsetScanItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_headset is invalid. Received: " + tag);
        }
        case  75: {
          if ("layout/list_item_headset_scan_0".equals(tag)) {
            return new DeviceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_headset_scan is invalid. Received: " + tag);
        }
        case  76: {
          if ("layout/list_item_headset_type_0".equals(tag)) {
            // list_item_headset_type builds DeviceItemBinding2, a different class from the
            // DeviceItemBinding returned for list_item_headset_scan.
            return new DeviceItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_headset_type is invalid. Received: " + tag);
        }
        case  77: {
          if ("layout/list_item_language_0".equals(tag)) {
            return new ListItemLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_language is invalid. Received: " + tag);
        }
        case  78: {
          if ("layout/list_item_pairing_device_0".equals(tag)) {
            return new TextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_pairing_device is invalid. Received: " + tag);
        }
        case  79: {
          if ("layout/list_item_play_list_0".equals(tag)) {
            return new CheckableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_play_list is invalid. Received: " + tag);
        }
        case  80: {
          if ("layout/list_item_settings_0".equals(tag)) {
            return new ListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_settings is invalid. Received: " + tag);
        }
        case  81: {
          if ("layout/list_item_video_header_0".equals(tag)) {
            return new VideoHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video_header is invalid. Received: " + tag);
        }
        case  82: {
          if ("layout/list_item_video_row_0".equals(tag)) {
            // list_item_video_row is bound by WebViewBinding, and the video header row (case 81)
            // by VideoHeaderBindingImpl.
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_video_row is invalid. Received: " + tag);
        }
        case  83: {
          if ("layout/page_indicator_view_0".equals(tag)) {
            return new ContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_indicator_view is invalid. Received: " + tag);
        }
        case  84: {
          if ("layout/popup_custom_actions_0".equals(tag)) {
            return new MarginRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_custom_actions is invalid. Received: " + tag);
        }
        case  85: {
          if ("layout/popup_marker_0".equals(tag)) {
            return new SpannedTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_marker is invalid. Received: " + tag);
        }
        case  86: {
          if ("layout/radio_view_anc_timeout_0".equals(tag)) {
            return new RadioViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for radio_view_anc_timeout is invalid. Received: " + tag);
        }
        case  87: {
          if ("layout/radio_view_general_0".equals(tag)) {
            // The names shift here too: radio_view_general builds RadioViewThemeBindingImpl, while
            // radio_view_theme (case 88) builds RadioItemBinding. radio_view_anc_timeout and
            // radio_view_wideband take RadioViewBinding and RadioItemBinding2 in turn.
            return new RadioViewThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for radio_view_general is invalid. Received: " + tag);
        }
        case  88: {
          if ("layout/radio_view_theme_0".equals(tag)) {
            return new RadioItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for radio_view_theme is invalid. Received: " + tag);
        }
        case  89: {
          if ("layout/radio_view_wideband_0".equals(tag)) {
            return new RadioItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for radio_view_wideband is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no entry in the table (index 0). Every known index
    // either returns a binding or throws in one of the two switches.
    return null;
  }

  /**
   * This overload receives several root views for one layout. No layout in the table is handled
   * here, so any call ends in null or in the missing-tag exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to inspect, so it yields null before the table is
    // consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view method, a layout id not in the table gives 0, and the tag check is
    // skipped.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      // An untagged first view of a known layout throws. A tagged one passes, and because no
      // switch follows, the method then returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // null is returned alike for unknown layouts, for known layouts with a tagged first view, and
    // for null or empty input, so the result alone does not tell these cases apart.
    return null;
  }

  /**
   * Returns the further mappers the data binding framework consults alongside this one. A new
   * instance of the base adapters mapper is created on every call instead of being cached.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
