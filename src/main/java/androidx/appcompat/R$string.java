/*
 * Maps the names of string resources used by the AppCompat library to their integer resource IDs.
 * Each field is filled in by the static initializer when the class is first loaded, and the class
 * cannot be instantiated.
 */
package androidx.appcompat;

public final class R$string {
	/**
	 * These fields are not final, so they are not compile-time constants. Code that reads them
	 * fetches the value at run time instead of inlining a literal, and class initialization runs
	 * the static block before any such read.
	 */
	public static int abc_action_bar_home_description;
	public static int abc_action_bar_up_description;
	public static int abc_action_menu_overflow_description;
	public static int abc_action_mode_done;
	public static int abc_activity_chooser_view_see_all;
	public static int abc_activitychooserview_choose_application;
	public static int abc_capital_off;
	public static int abc_capital_on;
	public static int abc_menu_alt_shortcut_label;
	public static int abc_menu_ctrl_shortcut_label;
	public static int abc_menu_delete_shortcut_label;
	public static int abc_menu_enter_shortcut_label;
	public static int abc_menu_function_shortcut_label;
	public static int abc_menu_meta_shortcut_label;
	public static int abc_menu_shift_shortcut_label;
	public static int abc_menu_space_shortcut_label;
	public static int abc_menu_sym_shortcut_label;
	public static int abc_prepend_shortcut_label;
	public static int abc_search_hint;
	public static int abc_searchview_description_clear;
	public static int abc_searchview_description_query;
	public static int abc_searchview_description_search;
	public static int abc_searchview_description_submit;
	public static int abc_searchview_description_voice;
	public static int abc_shareactionprovider_share_with;
	public static int abc_shareactionprovider_share_with_application;
	public static int abc_toolbar_collapse_description;
	public static int search_menu_title;
	public static int status_bar_notification_info_overflow;

	static {
		// This field and the 26 after it, through abc_toolbar_collapse_description, take
		// consecutive values from 0x7f100000 to 0x7f10001a.
		abc_action_bar_home_description = 0x7f100000;
		abc_action_bar_up_description = 0x7f100001;
		abc_action_menu_overflow_description = 0x7f100002;
		abc_action_mode_done = 0x7f100003;
		abc_activity_chooser_view_see_all = 0x7f100004;
		abc_activitychooserview_choose_application = 0x7f100005;
		abc_capital_off = 0x7f100006;
		abc_capital_on = 0x7f100007;
		abc_menu_alt_shortcut_label = 0x7f100008;
		abc_menu_ctrl_shortcut_label = 0x7f100009;
		abc_menu_delete_shortcut_label = 0x7f10000a;
		abc_menu_enter_shortcut_label = 0x7f10000b;
		abc_menu_function_shortcut_label = 0x7f10000c;
		abc_menu_meta_shortcut_label = 0x7f10000d;
		abc_menu_shift_shortcut_label = 0x7f10000e;
		abc_menu_space_shortcut_label = 0x7f10000f;
		abc_menu_sym_shortcut_label = 0x7f100010;
		abc_prepend_shortcut_label = 0x7f100011;
		abc_search_hint = 0x7f100012;
		abc_searchview_description_clear = 0x7f100013;
		abc_searchview_description_query = 0x7f100014;
		abc_searchview_description_search = 0x7f100015;
		abc_searchview_description_submit = 0x7f100016;
		abc_searchview_description_voice = 0x7f100017;
		abc_shareactionprovider_share_with = 0x7f100018;
		abc_shareactionprovider_share_with_application = 0x7f100019;
		abc_toolbar_collapse_description = 0x7f10001a;
		// The last two IDs break the sequence, jumping to 0x7f10035a and 0x7f100380. The values
		// are ordered but not dense.
		search_menu_title = 0x7f10035a;
		status_bar_notification_info_overflow = 0x7f100380;
	}

	/**
	 * The private constructor blocks instantiation, so the class only holds its static fields.
	 */
	private R$string() {
	}
}
