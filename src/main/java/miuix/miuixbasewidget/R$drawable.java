/*
 * Maps drawable resource names to integer IDs through public static int fields, which callers pass
 * to Android APIs that take a drawable resource ID, such as Context.getDrawable(int). The class
 * has no logic, and its fields need no call order. Fields are listed in name order and their
 * values rise along the list. Values come in runs where each entry is exactly one more than the
 * one before, and larger jumps separate the runs, so no ID can be worked out from another by a
 * fixed offset.
 */
package miuix.miuixbasewidget;

/**
 * Being final, the class cannot be subclassed. Every member is a static field, so callers read
 * values as R$drawable.name and never need an object.
 */
public final class R$drawable {

	/**
	 * The private constructor is never called from inside the class, so no instance of R$drawable
	 * is ever made. This holds the class to being a plain holder of static values.
	 */
	private R$drawable() {
	}

	/**
	 * These fields are static but not final, so Java does not treat them as compile-time
	 * constants. Each read loads the field's current value at run time instead of copying a
	 * literal into the caller, and none of them can be a case label in a switch statement. This
	 * first field, 2131230758, is the lowest value in the class.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 2131230758;

	/**
	 * This starts the step-of-one pattern for the abc_ run: 2131230759 is 2131230758 plus one, and
	 * each abc_ field below adds one more.
	 */
	public static int abc_action_bar_item_background_material = 2131230759;

	public static int abc_btn_borderless_material = 2131230760;

	public static int abc_btn_check_material = 2131230761;

	public static int abc_btn_check_material_anim = 2131230762;

	/**
	 * The digits at the end of names such as _000 and _015 have nothing to do with the IDs. These
	 * two fields hold 2131230763 and 2131230764, a difference of one, not fifteen.
	 */
	public static int abc_btn_check_to_on_mtrl_000 = 2131230763;

	public static int abc_btn_check_to_on_mtrl_015 = 2131230764;

	public static int abc_btn_colored_material = 2131230765;

	public static int abc_btn_default_mtrl_shape = 2131230766;

	public static int abc_btn_radio_material = 2131230767;

	public static int abc_btn_radio_material_anim = 2131230768;

	public static int abc_btn_radio_to_on_mtrl_000 = 2131230769;

	public static int abc_btn_radio_to_on_mtrl_015 = 2131230770;

	/**
	 * As with the pair above, _00001 and _00012 are only text. The values 2131230771 and
	 * 2131230772 are adjacent because the names sort next to each other.
	 */
	public static int abc_btn_switch_to_on_mtrl_00001 = 2131230771;

	public static int abc_btn_switch_to_on_mtrl_00012 = 2131230772;

	public static int abc_cab_background_internal_bg = 2131230773;

	public static int abc_cab_background_top_material = 2131230774;

	public static int abc_cab_background_top_mtrl_alpha = 2131230775;

	public static int abc_control_background_material = 2131230776;

	public static int abc_dialog_material_background = 2131230777;

	public static int abc_edit_text_material = 2131230778;

	public static int abc_ic_ab_back_material = 2131230779;

	public static int abc_ic_arrow_drop_right_black_24dp = 2131230780;

	public static int abc_ic_clear_material = 2131230781;

	public static int abc_ic_commit_search_api_mtrl_alpha = 2131230782;

	public static int abc_ic_go_search_api_material = 2131230783;

	public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230784;

	public static int abc_ic_menu_cut_mtrl_alpha = 2131230785;

	public static int abc_ic_menu_overflow_material = 2131230786;

	public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230787;

	public static int abc_ic_menu_selectall_mtrl_alpha = 2131230788;

	public static int abc_ic_menu_share_mtrl_alpha = 2131230789;

	public static int abc_ic_search_api_material = 2131230790;

	public static int abc_ic_voice_search_api_material = 2131230791;

	public static int abc_item_background_holo_dark = 2131230792;

	public static int abc_item_background_holo_light = 2131230793;

	public static int abc_list_divider_material = 2131230794;

	public static int abc_list_divider_mtrl_alpha = 2131230795;

	public static int abc_list_focused_holo = 2131230796;

	public static int abc_list_longpressed_holo = 2131230797;

	public static int abc_list_pressed_holo_dark = 2131230798;

	public static int abc_list_pressed_holo_light = 2131230799;

	/**
	 * Long names change nothing about lookup. A field is reached only by its exact Java
	 * identifier, and its value, 2131230800 here, is simply the next in the run.
	 */
	public static int abc_list_selector_background_transition_holo_dark = 2131230800;

	public static int abc_list_selector_background_transition_holo_light = 2131230801;

	public static int abc_list_selector_disabled_holo_dark = 2131230802;

	public static int abc_list_selector_disabled_holo_light = 2131230803;

	public static int abc_list_selector_holo_dark = 2131230804;

	public static int abc_list_selector_holo_light = 2131230805;

	public static int abc_menu_hardkey_panel_mtrl_mult = 2131230806;

	public static int abc_popup_background_mtrl_mult = 2131230807;

	public static int abc_ratingbar_indicator_material = 2131230808;

	public static int abc_ratingbar_material = 2131230809;

	public static int abc_ratingbar_small_material = 2131230810;

	public static int abc_scrubber_control_off_mtrl_alpha = 2131230811;

	public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230812;

	public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230813;

	public static int abc_scrubber_primary_mtrl_alpha = 2131230814;

	public static int abc_scrubber_track_mtrl_alpha = 2131230815;

	public static int abc_seekbar_thumb_material = 2131230816;

	public static int abc_seekbar_tick_mark_material = 2131230817;

	public static int abc_seekbar_track_material = 2131230818;

	public static int abc_spinner_mtrl_am_alpha = 2131230819;

	public static int abc_spinner_textfield_background_material = 2131230820;

	public static int abc_star_black_48dp = 2131230821;

	public static int abc_star_half_black_48dp = 2131230822;

	public static int abc_switch_thumb_material = 2131230823;

	public static int abc_switch_track_mtrl_alpha = 2131230824;

	public static int abc_tab_indicator_material = 2131230825;

	public static int abc_tab_indicator_mtrl_alpha = 2131230826;

	public static int abc_text_cursor_material = 2131230827;

	public static int abc_text_select_handle_left_mtrl = 2131230828;

	public static int abc_text_select_handle_middle_mtrl = 2131230829;

	public static int abc_text_select_handle_right_mtrl = 2131230830;

	public static int abc_textfield_activated_mtrl_alpha = 2131230831;

	public static int abc_textfield_default_mtrl_alpha = 2131230832;

	public static int abc_textfield_search_activated_mtrl_alpha = 2131230833;

	public static int abc_textfield_search_default_mtrl_alpha = 2131230834;

	public static int abc_textfield_search_material = 2131230835;

	/**
	 * The abc_ run closes here. The 79 fields from abc_ab_share_pack_mtrl_alpha to this one run
	 * from 2131230758 to 2131230836, and 2131230836 minus 2131230758 plus one is 79, so this run
	 * has no gaps.
	 */
	public static int abc_vector_test = 2131230836;

	/**
	 * A jump begins a new run: 2131230848 minus the previous 2131230836 is 12, not 1. Code that
	 * walks IDs by adding one would leave the abc_ names and not reach this field.
	 */
	public static int btn_checkbox_checked_mtrl = 2131230848;

	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230849;

	public static int btn_checkbox_unchecked_mtrl = 2131230850;

	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230851;

	/**
	 * Even inside the btn_ names the values skip one.
	 * btn_checkbox_unchecked_to_checked_mtrl_animation holds 2131230851, and this field holds
	 * 2131230853.
	 */
	public static int btn_radio_off_mtrl = 2131230853;

	public static int btn_radio_off_to_on_mtrl_animation = 2131230854;

	public static int btn_radio_on_mtrl = 2131230855;

	public static int btn_radio_on_to_off_mtrl_animation = 2131230856;

	/**
	 * The miuix_action_icon_ run starts at 2131230883. It has 100 fields, ending with
	 * miuix_action_icon_update_light at 2131230982, and 2131230982 minus 2131230883 plus one is
	 * 100, so it too has no gaps.
	 */
	public static int miuix_action_icon_add_secret_dark = 2131230883;

	public static int miuix_action_icon_add_secret_light = 2131230884;

	/**
	 * Here a _dark name and its _light partner sit side by side, 2131230885 and 2131230886. That
	 * only happens when no other name sorts between them.
	 */
	public static int miuix_action_icon_back_dark = 2131230885;

	public static int miuix_action_icon_back_light = 2131230886;

	public static int miuix_action_icon_blocklist_dark = 2131230887;

	public static int miuix_action_icon_blocklist_light = 2131230888;

	public static int miuix_action_icon_cancel_dark = 2131230889;

	public static int miuix_action_icon_cancel_light = 2131230890;

	public static int miuix_action_icon_confirm_dark = 2131230891;

	public static int miuix_action_icon_confirm_light = 2131230892;

	public static int miuix_action_icon_copy_dark = 2131230893;

	public static int miuix_action_icon_copy_light = 2131230894;

	public static int miuix_action_icon_cut_dark = 2131230895;

	public static int miuix_action_icon_cut_light = 2131230896;

	public static int miuix_action_icon_delete_dark = 2131230897;

	public static int miuix_action_icon_delete_light = 2131230898;

	public static int miuix_action_icon_deselect_all_dark = 2131230899;

	public static int miuix_action_icon_deselect_all_light = 2131230900;

	public static int miuix_action_icon_discard_dark = 2131230901;

	public static int miuix_action_icon_discard_light = 2131230902;

	public static int miuix_action_icon_edit_dark = 2131230903;

	public static int miuix_action_icon_edit_light = 2131230904;

	public static int miuix_action_icon_edit_message_dark = 2131230905;

	public static int miuix_action_icon_edit_message_light = 2131230906;

	/**
	 * A _light ID is not always its _dark ID plus one. Name order places both favorite_disable_
	 * fields between this field (2131230907) and miuix_action_icon_favorite_light (2131230910), so
	 * the pair differs by three.
	 */
	public static int miuix_action_icon_favorite_dark = 2131230907;

	public static int miuix_action_icon_favorite_disable_dark = 2131230908;

	public static int miuix_action_icon_favorite_disable_light = 2131230909;

	public static int miuix_action_icon_favorite_light = 2131230910;

	public static int miuix_action_icon_favorite_normal_dark = 2131230911;

	public static int miuix_action_icon_favorite_normal_light = 2131230912;

	public static int miuix_action_icon_immersion_close_dark = 2131230913;

	public static int miuix_action_icon_immersion_close_light = 2131230914;

	public static int miuix_action_icon_immersion_confirm_dark = 2131230915;

	public static int miuix_action_icon_immersion_confirm_light = 2131230916;

	public static int miuix_action_icon_immersion_delete_dark = 2131230917;

	public static int miuix_action_icon_immersion_delete_light = 2131230918;

	public static int miuix_action_icon_immersion_done_dark = 2131230919;

	public static int miuix_action_icon_immersion_done_light = 2131230920;

	public static int miuix_action_icon_immersion_more_dark = 2131230921;

	public static int miuix_action_icon_immersion_more_light = 2131230922;

	public static int miuix_action_icon_info_dark = 2131230923;

	public static int miuix_action_icon_info_light = 2131230924;

	public static int miuix_action_icon_more_dark = 2131230925;

	public static int miuix_action_icon_more_light = 2131230926;

	public static int miuix_action_icon_move_dark = 2131230927;

	public static int miuix_action_icon_move_light = 2131230928;

	public static int miuix_action_icon_navigator_switch_dark = 2131230929;

	public static int miuix_action_icon_navigator_switch_light = 2131230930;

	public static int miuix_action_icon_new_dark = 2131230931;

	public static int miuix_action_icon_new_light = 2131230932;

	public static int miuix_action_icon_order_dark = 2131230933;

	public static int miuix_action_icon_order_light = 2131230934;

	public static int miuix_action_icon_paste_dark = 2131230935;

	public static int miuix_action_icon_paste_light = 2131230936;

	public static int miuix_action_icon_pause_dark = 2131230937;

	public static int miuix_action_icon_pause_light = 2131230938;

	public static int miuix_action_icon_personal_dark = 2131230939;

	public static int miuix_action_icon_personal_light = 2131230940;

	public static int miuix_action_icon_play_dark = 2131230941;

	public static int miuix_action_icon_play_light = 2131230942;

	public static int miuix_action_icon_redo_dark = 2131230943;

	public static int miuix_action_icon_redo_light = 2131230944;

	public static int miuix_action_icon_refresh_dark = 2131230945;

	public static int miuix_action_icon_refresh_light = 2131230946;

	public static int miuix_action_icon_remove_blocklist_dark = 2131230947;

	public static int miuix_action_icon_remove_blocklist_light = 2131230948;

	public static int miuix_action_icon_remove_secret_dark = 2131230949;

	public static int miuix_action_icon_remove_secret_light = 2131230950;

	public static int miuix_action_icon_rename_dark = 2131230951;

	public static int miuix_action_icon_rename_light = 2131230952;

	public static int miuix_action_icon_restore_dark = 2131230953;

	public static int miuix_action_icon_restore_light = 2131230954;

	public static int miuix_action_icon_save_dark = 2131230955;

	public static int miuix_action_icon_save_light = 2131230956;

	public static int miuix_action_icon_scan_dark = 2131230957;

	public static int miuix_action_icon_scan_light = 2131230958;

	public static int miuix_action_icon_search_dark = 2131230959;

	public static int miuix_action_icon_search_light = 2131230960;

	public static int miuix_action_icon_select_all_dark = 2131230961;

	public static int miuix_action_icon_select_all_light = 2131230962;

	public static int miuix_action_icon_send_dark = 2131230963;

	public static int miuix_action_icon_send_light = 2131230964;

	public static int miuix_action_icon_settings_dark = 2131230965;

	public static int miuix_action_icon_settings_light = 2131230966;

	public static int miuix_action_icon_share_dark = 2131230967;

	public static int miuix_action_icon_share_light = 2131230968;

	public static int miuix_action_icon_stick_dark = 2131230969;

	public static int miuix_action_icon_stick_light = 2131230970;

	public static int miuix_action_icon_undo_dark = 2131230971;

	public static int miuix_action_icon_undo_light = 2131230972;

	/**
	 * The same thing happens for unfavorite: this field is 2131230973, and
	 * miuix_action_icon_unfavorite_light is 2131230976, because the two unfavorite_disable_ fields
	 * sort between them.
	 */
	public static int miuix_action_icon_unfavorite_dark = 2131230973;

	public static int miuix_action_icon_unfavorite_disable_dark = 2131230974;

	public static int miuix_action_icon_unfavorite_disable_light = 2131230975;

	public static int miuix_action_icon_unfavorite_light = 2131230976;

	public static int miuix_action_icon_unfavorite_normal_dark = 2131230977;

	public static int miuix_action_icon_unfavorite_normal_light = 2131230978;

	public static int miuix_action_icon_unstick_dark = 2131230979;

	public static int miuix_action_icon_unstick_light = 2131230980;

	public static int miuix_action_icon_update_dark = 2131230981;

	public static int miuix_action_icon_update_light = 2131230982;

	/**
	 * The spelling appcomat is kept exactly as written. It sorts before appcompat because the
	 * seventh letter, a, comes before p. Its values, 2131230983 and 2131230984, continue straight
	 * on from 2131230982.
	 */
	public static int miuix_appcomat_page_indicator_bg_dark = 2131230983;

	public static int miuix_appcomat_page_indicator_bg_light = 2131230984;

	/**
	 * There is a jump of 146 from 2131230984 to 2131231130, after which the four alphabet_indexer
	 * fields run from 2131231130 to 2131231133.
	 */
	public static int miuix_appcompat_alphabet_indexer_bg = 2131231130;

	public static int miuix_appcompat_alphabet_indexer_bg_dark = 2131231131;

	public static int miuix_appcompat_alphabet_indexer_overlay_dark = 2131231132;

	public static int miuix_appcompat_alphabet_indexer_overlay_light = 2131231133;

	/**
	 * The arrow_filter_sort fields begin nine past the previous value, from 2131231133 to
	 * 2131231142, and the twelve of them run without gaps to 2131231153.
	 */
	public static int miuix_appcompat_arrow_filter_sort_tab_view2_activated_dark = 2131231142;

	public static int miuix_appcompat_arrow_filter_sort_tab_view2_activated_light = 2131231143;

	public static int miuix_appcompat_arrow_filter_sort_tab_view2_dark = 2131231144;

	public static int miuix_appcompat_arrow_filter_sort_tab_view2_light = 2131231145;

	public static int miuix_appcompat_arrow_filter_sort_tab_view2_normal_dark = 2131231146;

	public static int miuix_appcompat_arrow_filter_sort_tab_view2_normal_light = 2131231147;

	public static int miuix_appcompat_arrow_filter_sort_tab_view_dark = 2131231148;

	public static int miuix_appcompat_arrow_filter_sort_tab_view_light = 2131231149;

	public static int miuix_appcompat_arrow_filter_sort_tab_view_selected_dark = 2131231150;

	public static int miuix_appcompat_arrow_filter_sort_tab_view_selected_light = 2131231151;

	public static int miuix_appcompat_arrow_filter_sort_tab_view_selector_dark = 2131231152;

	public static int miuix_appcompat_arrow_filter_sort_tab_view_selector_light = 2131231153;

	/**
	 * This field, 2131231400, starts a run of 52 fields that ends with
	 * miuix_appcompat_filter_sort_view_bg_light at 2131231451, and 2131231451 minus 2131231400
	 * plus one is 52.
	 */
	public static int miuix_appcompat_fab_empty_holder = 2131231400;

	public static int miuix_appcompat_filter_sort_hover_bg = 2131231401;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_blur_normal_dark = 2131231402;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_blur_normal_light = 2131231403;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_blur_selected_dark = 2131231404;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_blur_selected_light = 2131231405;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_dark = 2131231406;

	/**
	 * A name with _secondary sorts right after the same name without it, because the shorter name
	 * is a prefix of the longer one. So bg_dark is 2131231406 and bg_dark_secondary is 2131231407.
	 */
	public static int miuix_appcompat_filter_sort_tab_view2_bg_dark_secondary = 2131231407;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_light = 2131231408;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_light_secondary = 2131231409;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_normal_dark = 2131231410;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_normal_dark_secondary = 2131231411;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_normal_light = 2131231412;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_normal_light_secondary = 2131231413;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_selected_dark = 2131231414;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_selected_dark_secondary = 2131231415;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_selected_light = 2131231416;

	public static int miuix_appcompat_filter_sort_tab_view2_bg_selected_light_secondary = 2131231417;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_blur_dark = 2131231418;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_activated_dark = 2131231419;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_activated_light = 2131231420;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_dark = 2131231421;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_blur_hovered_light = 2131231422;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_blur_light = 2131231423;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_blur_pressed_dark = 2131231424;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_blur_pressed_light = 2131231425;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_dark = 2131231426;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_dark_secondary = 2131231427;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_dark = 2131231428;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_dark_secondary = 2131231429;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_light = 2131231430;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_activated_light_secondary = 2131231431;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_dark = 2131231432;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_dark_secondary = 2131231433;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_light = 2131231434;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_hovered_light_secondary = 2131231435;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_light = 2131231436;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_normal_dark = 2131231437;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_normal_dark_secondary = 2131231438;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_normal_light = 2131231439;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_normal_light_secondary = 2131231440;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_pressed_dark = 2131231441;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_pressed_dark_secondary = 2131231442;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_pressed_light = 2131231443;

	public static int miuix_appcompat_filter_sort_tab_view2_fg_pressed_light_secondary = 2131231444;

	/**
	 * This hover_ name follows every fg_ name because h sorts after f. That is why it holds
	 * 2131231445, one past fg_pressed_light_secondary, rather than sitting with the other
	 * normal_light fields.
	 */
	public static int miuix_appcompat_filter_sort_tab_view2_hover_normal_light_secondary = 2131231445;

	public static int miuix_appcompat_filter_sort_tab_view_bg_dark = 2131231446;

	public static int miuix_appcompat_filter_sort_tab_view_bg_light = 2131231447;

	public static int miuix_appcompat_filter_sort_tab_view_bg_normal = 2131231448;

	public static int miuix_appcompat_filter_sort_view2_bg_translucent = 2131231449;

	public static int miuix_appcompat_filter_sort_view_bg_dark = 2131231450;

	public static int miuix_appcompat_filter_sort_view_bg_light = 2131231451;

	/**
	 * The hyper_progress_seekbar group starts 13 past 2131231451 and covers the four values
	 * 2131231464 to 2131231467.
	 */
	public static int miuix_appcompat_hyper_progress_seekbar_bg_dark = 2131231464;

	public static int miuix_appcompat_hyper_progress_seekbar_bg_light = 2131231465;

	public static int miuix_appcompat_hyper_progress_seekbar_dark = 2131231466;

	public static int miuix_appcompat_hyper_progress_seekbar_light = 2131231467;

	/**
	 * The message_view arrow and close icons form a run of 16 fields, from this one at 2131231476
	 * to close_warning_light at 2131231491.
	 */
	public static int miuix_appcompat_ic_message_view_arrow_default_dark = 2131231476;

	public static int miuix_appcompat_ic_message_view_arrow_default_light = 2131231477;

	public static int miuix_appcompat_ic_message_view_arrow_error_dark = 2131231478;

	public static int miuix_appcompat_ic_message_view_arrow_error_light = 2131231479;

	/**
	 * This name has no _dark suffix, while the next field has _light. Code that builds names by
	 * adding _dark to arrow_guide will not match any field here. The two hold 2131231480 and
	 * 2131231481.
	 */
	public static int miuix_appcompat_ic_message_view_arrow_guide = 2131231480;

	public static int miuix_appcompat_ic_message_view_arrow_guide_light = 2131231481;

	public static int miuix_appcompat_ic_message_view_arrow_warning_dark = 2131231482;

	public static int miuix_appcompat_ic_message_view_arrow_warning_light = 2131231483;

	public static int miuix_appcompat_ic_message_view_close_default_dark = 2131231484;

	public static int miuix_appcompat_ic_message_view_close_default_light = 2131231485;

	public static int miuix_appcompat_ic_message_view_close_error_dark = 2131231486;

	public static int miuix_appcompat_ic_message_view_close_error_light = 2131231487;

	public static int miuix_appcompat_ic_message_view_close_guide_dark = 2131231488;

	public static int miuix_appcompat_ic_message_view_close_guide_light = 2131231489;

	public static int miuix_appcompat_ic_message_view_close_warning_dark = 2131231490;

	public static int miuix_appcompat_ic_message_view_close_warning_light = 2131231491;

	/**
	 * After a jump of 75 from 2131231491, the eight message_view_bg fields run from 2131231566 to
	 * 2131231573. In each default, error, guide and warning pair, _dark comes before _light.
	 */
	public static int miuix_appcompat_message_view_bg_default_dark = 2131231566;

	public static int miuix_appcompat_message_view_bg_default_light = 2131231567;

	public static int miuix_appcompat_message_view_bg_error_dark = 2131231568;

	public static int miuix_appcompat_message_view_bg_error_light = 2131231569;

	public static int miuix_appcompat_message_view_bg_guide_dark = 2131231570;

	public static int miuix_appcompat_message_view_bg_guide_light = 2131231571;

	public static int miuix_appcompat_message_view_bg_warning_dark = 2131231572;

	public static int miuix_appcompat_message_view_bg_warning_light = 2131231573;

	/**
	 * From 2131231573 the values jump to 2131231700 here. miuix_ic_omit and miuix_ic_omit_selected
	 * then follow at 2131231701 and 2131231702.
	 */
	public static int miuix_hyper_progressbar_light_head = 2131231700;

	public static int miuix_ic_omit = 2131231701;

	public static int miuix_ic_omit_selected = 2131231702;

	/**
	 * The notification_ and notify_ fields form one run of 12 values, 2131231784 to 2131231795,
	 * and 2131231795 minus 2131231784 plus one is 12.
	 */
	public static int notification_action_background = 2131231784;

	public static int notification_bg = 2131231785;

	public static int notification_bg_low = 2131231786;

	public static int notification_bg_low_normal = 2131231787;

	public static int notification_bg_low_pressed = 2131231788;

	public static int notification_bg_normal = 2131231789;

	public static int notification_bg_normal_pressed = 2131231790;

	public static int notification_icon_background = 2131231791;

	public static int notification_template_icon_bg = 2131231792;

	public static int notification_template_icon_low_bg = 2131231793;

	public static int notification_tile_bg = 2131231794;

	/**
	 * notify_ sorts after all the notification_ names because, at the sixth letter, y comes after
	 * i. So this field takes the last value of the run, 2131231795.
	 */
	public static int notify_panel_notification_icon_bg = 2131231795;

	/**
	 * The tooltip pair, 2131231819 and 2131231820, holds the highest values in the class.
	 * 2131231820 stays below Integer.MAX_VALUE (2147483647) by 16251827, so every value here fits
	 * in a positive int.
	 */
	public static int tooltip_frame_dark = 2131231819;

	/**
	 * As the last public static field, this one can also be found by name at run time with
	 * R$drawable.class.getField("tooltip_frame_light").getInt(null), which returns 2131231820.
	 * That works because every field here is public and static.
	 */
	public static int tooltip_frame_light = 2131231820;
}
