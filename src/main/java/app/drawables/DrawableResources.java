/*
 * Holds a flat table of int identifiers, one public static final field per drawable name, with no
 * methods and no state that changes after class initialization. Nearly every field is a constant
 * variable, so javac copies its value into each class that reads it, and changing a value here
 * means recompiling those readers. The two mr_group fields are the exception: the static block at
 * the end sets them, so a read of either one loads this class and takes the value at run time.
 * Across the whole table, each value is larger than the one declared before it, and the names run
 * in alphabetical order.
 */
package app.drawables;

/** Resource identifier constants for drawables. */
public final class DrawableResources {
  /**
   * Starts the abc_ run, which climbs mostly in steps of one from 2131230727 up to abc_vector_test
   * at 2131230812. Two values inside the run have no field, so code that walks these ids by adding
   * one will meet numbers with no name here.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  /**
   * Jumps from 2131230730 on the line above to 2131230732, so no field in this class holds
   * 2131230731. The _000 and _015 entries sit on adjacent values 2131230732 and 2131230733.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  /**
   * Second gap in the abc_ run: abc_btn_radio_material is 2131230736 and this is 2131230738, so
   * 2131230737 has no field here.
   */
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  /**
   * The _00001 and _00012 switch entries take adjacent values 2131230740 and 2131230741, so their
   * numeric suffixes do not show up in the id spacing.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  /**
   * Six star entries follow in steps of one, from 2131230760 to 2131230765: full stars at 16, 36
   * and 48 first, then half stars in the same size order. The ids follow name order, not size
   * alone.
   */
  public static final int abc_ic_star_black_16dp = 2131230760;

  public static final int abc_ic_star_black_36dp = 2131230761;

  public static final int abc_ic_star_black_48dp = 2131230762;

  public static final int abc_ic_star_half_black_16dp = 2131230763;

  public static final int abc_ic_star_half_black_36dp = 2131230764;

  public static final int abc_ic_star_half_black_48dp = 2131230765;

  public static final int abc_ic_voice_search_api_material = 2131230766;

  public static final int abc_item_background_holo_dark = 2131230767;

  public static final int abc_item_background_holo_light = 2131230768;

  public static final int abc_list_divider_material = 2131230769;

  public static final int abc_list_divider_mtrl_alpha = 2131230770;

  public static final int abc_list_focused_holo = 2131230771;

  public static final int abc_list_longpressed_holo = 2131230772;

  public static final int abc_list_pressed_holo_dark = 2131230773;

  public static final int abc_list_pressed_holo_light = 2131230774;

  /**
   * The two transition selectors are adjacent, at 2131230775 and 2131230776. As with every
   * dark/light pair in this table, dark gets the lower value because it sorts first by name.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

  public static final int abc_list_selector_background_transition_holo_light = 2131230776;

  public static final int abc_list_selector_disabled_holo_dark = 2131230777;

  public static final int abc_list_selector_disabled_holo_light = 2131230778;

  public static final int abc_list_selector_holo_dark = 2131230779;

  public static final int abc_list_selector_holo_light = 2131230780;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

  public static final int abc_popup_background_mtrl_mult = 2131230782;

  public static final int abc_ratingbar_indicator_material = 2131230783;

  public static final int abc_ratingbar_material = 2131230784;

  public static final int abc_ratingbar_small_material = 2131230785;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

  public static final int abc_seekbar_thumb_material = 2131230791;

  public static final int abc_seekbar_tick_mark_material = 2131230792;

  public static final int abc_seekbar_track_material = 2131230793;

  public static final int abc_spinner_mtrl_am_alpha = 2131230794;

  public static final int abc_spinner_textfield_background_material = 2131230795;

  public static final int abc_switch_thumb_material = 2131230796;

  public static final int abc_switch_track_mtrl_alpha = 2131230797;

  public static final int abc_tab_indicator_material = 2131230798;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

  public static final int abc_text_cursor_material = 2131230800;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

  public static final int abc_textfield_default_mtrl_alpha = 2131230808;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_material = 2131230811;

  /**
   * Last and largest abc_ value, 2131230812. The next field, ic_audiotrack_dark at 2131231011, is
   * 199 higher, so the abc_ range and the ic_ range do not touch.
   */
  public static final int abc_vector_test = 2131230812;

  /**
   * The ic_ run opens with a dark/light pair on adjacent values 2131231011 and 2131231012. The
   * dialog close pair that follows jumps to 2131231051.
   */
  public static final int ic_audiotrack_dark = 2131231011;

  public static final int ic_audiotrack_light = 2131231012;

  public static final int ic_dialog_close_dark = 2131231051;

  public static final int ic_dialog_close_light = 2131231052;

  /**
   * The sixteen collapse frames 00 to 15 follow the rule 2131231065 + frame number. For example,
   * frame 07 gives 2131231065 + 7 = 2131231072, which matches the field below. Renumbering one
   * frame would break that arithmetic for any code that builds these ids by offset.
   */
  public static final int ic_group_collapse_00 = 2131231065;

  public static final int ic_group_collapse_01 = 2131231066;

  public static final int ic_group_collapse_02 = 2131231067;

  public static final int ic_group_collapse_03 = 2131231068;

  public static final int ic_group_collapse_04 = 2131231069;

  public static final int ic_group_collapse_05 = 2131231070;

  public static final int ic_group_collapse_06 = 2131231071;

  public static final int ic_group_collapse_07 = 2131231072;

  public static final int ic_group_collapse_08 = 2131231073;

  public static final int ic_group_collapse_09 = 2131231074;

  public static final int ic_group_collapse_10 = 2131231075;

  public static final int ic_group_collapse_11 = 2131231076;

  public static final int ic_group_collapse_12 = 2131231077;

  public static final int ic_group_collapse_13 = 2131231078;

  public static final int ic_group_collapse_14 = 2131231079;

  public static final int ic_group_collapse_15 = 2131231080;

  /**
   * The expand frames pick up right where collapse_15 (2131231080) stops and follow 2131231081 +
   * frame number. For example, frame 12 gives 2131231081 + 12 = 2131231093. That makes the 32
   * collapse and expand frames one unbroken block from 2131231065 to 2131231096.
   */
  public static final int ic_group_expand_00 = 2131231081;

  public static final int ic_group_expand_01 = 2131231082;

  public static final int ic_group_expand_02 = 2131231083;

  public static final int ic_group_expand_03 = 2131231084;

  public static final int ic_group_expand_04 = 2131231085;

  public static final int ic_group_expand_05 = 2131231086;

  public static final int ic_group_expand_06 = 2131231087;

  public static final int ic_group_expand_07 = 2131231088;

  public static final int ic_group_expand_08 = 2131231089;

  public static final int ic_group_expand_09 = 2131231090;

  public static final int ic_group_expand_10 = 2131231091;

  public static final int ic_group_expand_11 = 2131231092;

  public static final int ic_group_expand_12 = 2131231093;

  public static final int ic_group_expand_13 = 2131231094;

  public static final int ic_group_expand_14 = 2131231095;

  public static final int ic_group_expand_15 = 2131231096;

  /**
   * Pause, play and stop each come as a dark/light pair, six ids in a row from 2131231120 to
   * 2131231125, ordered by name: pause, then play, then stop.
   */
  public static final int ic_media_pause_dark = 2131231120;

  public static final int ic_media_pause_light = 2131231121;

  public static final int ic_media_play_dark = 2131231122;

  public static final int ic_media_play_light = 2131231123;

  public static final int ic_media_stop_dark = 2131231124;

  public static final int ic_media_stop_light = 2131231125;

  /**
   * The connected frames 00 to 30 interleave dark and light. The dark id is 2131231130 + 2 × frame
   * and the light id is one more. For frame 15 that gives 2131231130 + 30 = 2131231160 for dark
   * and 2131231161 for light, as declared further down. The 31 frames use 62 values, from
   * 2131231130 to 2131231191.
   */
  public static final int ic_mr_button_connected_00_dark = 2131231130;

  public static final int ic_mr_button_connected_00_light = 2131231131;

  public static final int ic_mr_button_connected_01_dark = 2131231132;

  public static final int ic_mr_button_connected_01_light = 2131231133;

  public static final int ic_mr_button_connected_02_dark = 2131231134;

  public static final int ic_mr_button_connected_02_light = 2131231135;

  public static final int ic_mr_button_connected_03_dark = 2131231136;

  public static final int ic_mr_button_connected_03_light = 2131231137;

  public static final int ic_mr_button_connected_04_dark = 2131231138;

  public static final int ic_mr_button_connected_04_light = 2131231139;

  public static final int ic_mr_button_connected_05_dark = 2131231140;

  public static final int ic_mr_button_connected_05_light = 2131231141;

  public static final int ic_mr_button_connected_06_dark = 2131231142;

  public static final int ic_mr_button_connected_06_light = 2131231143;

  public static final int ic_mr_button_connected_07_dark = 2131231144;

  public static final int ic_mr_button_connected_07_light = 2131231145;

  public static final int ic_mr_button_connected_08_dark = 2131231146;

  public static final int ic_mr_button_connected_08_light = 2131231147;

  public static final int ic_mr_button_connected_09_dark = 2131231148;

  public static final int ic_mr_button_connected_09_light = 2131231149;

  public static final int ic_mr_button_connected_10_dark = 2131231150;

  public static final int ic_mr_button_connected_10_light = 2131231151;

  public static final int ic_mr_button_connected_11_dark = 2131231152;

  public static final int ic_mr_button_connected_11_light = 2131231153;

  public static final int ic_mr_button_connected_12_dark = 2131231154;

  public static final int ic_mr_button_connected_12_light = 2131231155;

  public static final int ic_mr_button_connected_13_dark = 2131231156;

  public static final int ic_mr_button_connected_13_light = 2131231157;

  public static final int ic_mr_button_connected_14_dark = 2131231158;

  public static final int ic_mr_button_connected_14_light = 2131231159;

  /**
   * Frame 15 is the midpoint check for the interleaving rule above: 2131231160 is even and dark,
   * 2131231161 is odd and light. This parity holds for every frame of the connected set because
   * the base value 2131231130 is even.
   */
  public static final int ic_mr_button_connected_15_dark = 2131231160;

  public static final int ic_mr_button_connected_15_light = 2131231161;

  public static final int ic_mr_button_connected_16_dark = 2131231162;

  public static final int ic_mr_button_connected_16_light = 2131231163;

  public static final int ic_mr_button_connected_17_dark = 2131231164;

  public static final int ic_mr_button_connected_17_light = 2131231165;

  public static final int ic_mr_button_connected_18_dark = 2131231166;

  public static final int ic_mr_button_connected_18_light = 2131231167;

  public static final int ic_mr_button_connected_19_dark = 2131231168;

  public static final int ic_mr_button_connected_19_light = 2131231169;

  public static final int ic_mr_button_connected_20_dark = 2131231170;

  public static final int ic_mr_button_connected_20_light = 2131231171;

  public static final int ic_mr_button_connected_21_dark = 2131231172;

  public static final int ic_mr_button_connected_21_light = 2131231173;

  public static final int ic_mr_button_connected_22_dark = 2131231174;

  public static final int ic_mr_button_connected_22_light = 2131231175;

  public static final int ic_mr_button_connected_23_dark = 2131231176;

  public static final int ic_mr_button_connected_23_light = 2131231177;

  public static final int ic_mr_button_connected_24_dark = 2131231178;

  public static final int ic_mr_button_connected_24_light = 2131231179;

  public static final int ic_mr_button_connected_25_dark = 2131231180;

  public static final int ic_mr_button_connected_25_light = 2131231181;

  public static final int ic_mr_button_connected_26_dark = 2131231182;

  public static final int ic_mr_button_connected_26_light = 2131231183;

  public static final int ic_mr_button_connected_27_dark = 2131231184;

  public static final int ic_mr_button_connected_27_light = 2131231185;

  public static final int ic_mr_button_connected_28_dark = 2131231186;

  public static final int ic_mr_button_connected_28_light = 2131231187;

  public static final int ic_mr_button_connected_29_dark = 2131231188;

  public static final int ic_mr_button_connected_29_light = 2131231189;

  public static final int ic_mr_button_connected_30_dark = 2131231190;

  public static final int ic_mr_button_connected_30_light = 2131231191;

  /**
   * The connecting frames begin at 2131231192, one past connected_30_light, and follow the same
   * interleaving: dark is 2131231192 + 2 × frame and light is one more. For example, frame 30
   * gives 2131231192 + 60 = 2131231252 for dark and 2131231253 for light, the last pair of the
   * set.
   */
  public static final int ic_mr_button_connecting_00_dark = 2131231192;

  public static final int ic_mr_button_connecting_00_light = 2131231193;

  public static final int ic_mr_button_connecting_01_dark = 2131231194;

  public static final int ic_mr_button_connecting_01_light = 2131231195;

  public static final int ic_mr_button_connecting_02_dark = 2131231196;

  public static final int ic_mr_button_connecting_02_light = 2131231197;

  public static final int ic_mr_button_connecting_03_dark = 2131231198;

  public static final int ic_mr_button_connecting_03_light = 2131231199;

  public static final int ic_mr_button_connecting_04_dark = 2131231200;

  public static final int ic_mr_button_connecting_04_light = 2131231201;

  public static final int ic_mr_button_connecting_05_dark = 2131231202;

  public static final int ic_mr_button_connecting_05_light = 2131231203;

  public static final int ic_mr_button_connecting_06_dark = 2131231204;

  public static final int ic_mr_button_connecting_06_light = 2131231205;

  public static final int ic_mr_button_connecting_07_dark = 2131231206;

  public static final int ic_mr_button_connecting_07_light = 2131231207;

  public static final int ic_mr_button_connecting_08_dark = 2131231208;

  public static final int ic_mr_button_connecting_08_light = 2131231209;

  public static final int ic_mr_button_connecting_09_dark = 2131231210;

  public static final int ic_mr_button_connecting_09_light = 2131231211;

  public static final int ic_mr_button_connecting_10_dark = 2131231212;

  public static final int ic_mr_button_connecting_10_light = 2131231213;

  public static final int ic_mr_button_connecting_11_dark = 2131231214;

  public static final int ic_mr_button_connecting_11_light = 2131231215;

  public static final int ic_mr_button_connecting_12_dark = 2131231216;

  public static final int ic_mr_button_connecting_12_light = 2131231217;

  public static final int ic_mr_button_connecting_13_dark = 2131231218;

  public static final int ic_mr_button_connecting_13_light = 2131231219;

  public static final int ic_mr_button_connecting_14_dark = 2131231220;

  public static final int ic_mr_button_connecting_14_light = 2131231221;

  /**
   * Frame 15 of the connecting set: 2131231192 + 30 = 2131231222 for dark, and 2131231223 for
   * light on the next field. The offset from the matching connected frame is always 62, for
   * example 2131231222 − 2131231160.
   */
  public static final int ic_mr_button_connecting_15_dark = 2131231222;

  public static final int ic_mr_button_connecting_15_light = 2131231223;

  public static final int ic_mr_button_connecting_16_dark = 2131231224;

  public static final int ic_mr_button_connecting_16_light = 2131231225;

  public static final int ic_mr_button_connecting_17_dark = 2131231226;

  public static final int ic_mr_button_connecting_17_light = 2131231227;

  public static final int ic_mr_button_connecting_18_dark = 2131231228;

  public static final int ic_mr_button_connecting_18_light = 2131231229;

  public static final int ic_mr_button_connecting_19_dark = 2131231230;

  public static final int ic_mr_button_connecting_19_light = 2131231231;

  public static final int ic_mr_button_connecting_20_dark = 2131231232;

  public static final int ic_mr_button_connecting_20_light = 2131231233;

  public static final int ic_mr_button_connecting_21_dark = 2131231234;

  public static final int ic_mr_button_connecting_21_light = 2131231235;

  public static final int ic_mr_button_connecting_22_dark = 2131231236;

  public static final int ic_mr_button_connecting_22_light = 2131231237;

  public static final int ic_mr_button_connecting_23_dark = 2131231238;

  public static final int ic_mr_button_connecting_23_light = 2131231239;

  public static final int ic_mr_button_connecting_24_dark = 2131231240;

  public static final int ic_mr_button_connecting_24_light = 2131231241;

  public static final int ic_mr_button_connecting_25_dark = 2131231242;

  public static final int ic_mr_button_connecting_25_light = 2131231243;

  public static final int ic_mr_button_connecting_26_dark = 2131231244;

  public static final int ic_mr_button_connecting_26_light = 2131231245;

  public static final int ic_mr_button_connecting_27_dark = 2131231246;

  public static final int ic_mr_button_connecting_27_light = 2131231247;

  public static final int ic_mr_button_connecting_28_dark = 2131231248;

  public static final int ic_mr_button_connecting_28_light = 2131231249;

  public static final int ic_mr_button_connecting_29_dark = 2131231250;

  public static final int ic_mr_button_connecting_29_light = 2131231251;

  public static final int ic_mr_button_connecting_30_dark = 2131231252;

  public static final int ic_mr_button_connecting_30_light = 2131231253;

  /**
   * The three remaining ic_mr_button states come right after the last connecting frame, in steps
   * of one from 2131231254. The grey entry closes the block at 2131231258 and has no dark/light
   * partner.
   */
  public static final int ic_mr_button_disabled_dark = 2131231254;

  public static final int ic_mr_button_disabled_light = 2131231255;

  public static final int ic_mr_button_disconnected_dark = 2131231256;

  public static final int ic_mr_button_disconnected_light = 2131231257;

  public static final int ic_mr_button_grey = 2131231258;

  /**
   * In the volume-type group, name order splits the speaker pair. speaker_dark is 2131231312 but
   * speaker_light is 2131231315, because the two speaker_group entries sort between them and take
   * 2131231313 and 2131231314. The tv pair after them is adjacent again.
   */
  public static final int ic_vol_type_speaker_dark = 2131231312;

  public static final int ic_vol_type_speaker_group_dark = 2131231313;

  public static final int ic_vol_type_speaker_group_light = 2131231314;

  public static final int ic_vol_type_speaker_light = 2131231315;

  public static final int ic_vol_type_tv_dark = 2131231316;

  public static final int ic_vol_type_tv_light = 2131231317;

  /**
   * The mr_ run covers 2131231327 to 2131231346 with no gaps, counting the two group fields set in
   * the static block. Each dark entry is followed at once by its light entry.
   */
  public static final int mr_button_connected_dark = 2131231327;

  public static final int mr_button_connected_light = 2131231328;

  public static final int mr_button_connecting_dark = 2131231329;

  public static final int mr_button_connecting_light = 2131231330;

  public static final int mr_button_dark = 2131231331;

  public static final int mr_button_light = 2131231332;

  public static final int mr_dialog_close_dark = 2131231333;

  public static final int mr_dialog_close_light = 2131231334;

  public static final int mr_dialog_material_background_dark = 2131231335;

  public static final int mr_dialog_material_background_light = 2131231336;

  /**
   * A blank final with no initializer. Java requires the static block to assign it exactly once,
   * or compilation fails. Because it is not a constant variable, javac reads it through the field
   * instead of copying the number into other classes, and it cannot serve as a switch case label.
   */
  public static final int mr_group_collapse;

  /**
   * Same rules as mr_group_collapse. Its value, 2131231338, is set in the static block, and a
   * class reading it gets the run-time value from this class rather than a copied literal.
   */
  public static final int mr_group_expand;

  /**
   * The run resumes at 2131231339, one past the value the static block gives mr_group_expand. With
   * that, the statically assigned pair fills 2131231337 and 2131231338 without breaking the mr_
   * sequence.
   */
  public static final int mr_media_pause_dark = 2131231339;

  public static final int mr_media_pause_light = 2131231340;

  public static final int mr_media_play_dark = 2131231341;

  public static final int mr_media_play_light = 2131231342;

  public static final int mr_media_stop_dark = 2131231343;

  public static final int mr_media_stop_light = 2131231344;

  /**
   * The audiotrack volume pair ends the mr_ run at 2131231345 and 2131231346. The notification
   * entries below start three values higher, at 2131231350.
   */
  public static final int mr_vol_type_audiotrack_dark = 2131231345;

  public static final int mr_vol_type_audiotrack_light = 2131231346;

  /**
   * Twelve consecutive ids from 2131231350 to 2131231361 cover every notification_ field plus
   * notify_panel_notification_icon_bg. That last one sorts after all notification_ names because
   * "notify" follows "notification" alphabetically.
   */
  public static final int notification_action_background = 2131231350;

  public static final int notification_bg = 2131231351;

  public static final int notification_bg_low = 2131231352;

  /**
   * The bg_low variants and the plain bg_normal variants keep name order: bg_low at 2131231352 is
   * followed by its _normal and _pressed forms before bg_normal at 2131231355. A new bg_ suffix
   * must go in by name to keep the values rising.
   */
  public static final int notification_bg_low_normal = 2131231353;

  public static final int notification_bg_low_pressed = 2131231354;

  public static final int notification_bg_normal = 2131231355;

  public static final int notification_bg_normal_pressed = 2131231356;

  public static final int notification_icon_background = 2131231357;

  public static final int notification_template_icon_bg = 2131231358;

  public static final int notification_template_icon_low_bg = 2131231359;

  public static final int notification_tile_bg = 2131231360;

  /**
   * Closes the notification block at 2131231361. The tooltip pair that follows jumps to
   * 2131231428.
   */
  public static final int notify_panel_notification_icon_bg = 2131231361;

  /**
   * The largest values in the class, 2131231428 for dark and 2131231429 for light. A new name
   * sorting after tooltip_ would need a value above 2131231429 to keep the ascending order.
   */
  public static final int tooltip_frame_dark = 2131231428;

  public static final int tooltip_frame_light = 2131231429;

  // Assigned at class initialization rather than as compile-time constants.
  static {
    // Runs once, when the class is first initialized, so any code reading mr_group_collapse sees
    // 2131231337. That sits between mr_dialog_material_background_light (2131231336) and
    // mr_media_pause_dark (2131231339), matching where the name falls alphabetically.
    mr_group_collapse = 2131231337;
    // Gets 2131231338, the value one past mr_group_collapse. Because this assignment happens in
    // the initializer, changing it takes effect for readers without recompiling them, unlike the
    // other fields in the class.
    mr_group_expand = 2131231338;
  }
}
