/*
 * Holds integer resource ids for views and view tags, one public static int per name, in a class
 * that cannot be instantiated. Code passes these values to Android calls such as findViewById or
 * View.setTag(int, Object) to reach an element declared in a layout. The fields are not final, so
 * each read fetches the current value instead of a constant fixed at the call site. For the same
 * reason they cannot be case labels in a switch, and an assignment anywhere would change the value
 * every reader sees.
 */
package com.miui.tsmclient;

public final class R$id {
    public static int action_button = 2131361859;
    public static int agree_tv = 2131361888;
    public static int agreement = 2131361889;
    public static int alert_imageview = 2131361891;
    public static int alert_title = 2131361892;
    public static int button_retry = 2131361954;
    public static int cancel_tv = 2131361960;
    public static int card_detail_layout = 2131361961;
    public static int card_detail_webview_qa = 2131361962;
    public static int card_protocol_layout = 2131361963;
    /**
     * These two values, and view_tag_click_time, suit the key argument of View.setTag(int,
     * Object), which requires a key that is an application resource id so that tags set by
     * different code do not collide.
     */
    public static int cardstack_internal_position_tag = 2131361964;
    public static int cardstack_url_tag = 2131361965;
    public static int checkbox = 2131361973;
    public static int community_card_apply_web_view = 2131361990;
    public static int content_desc = 2131361997;
    public static int denomination = 2131362021;
    public static int end = 2131362054;
    public static int error_description = 2131362056;
    public static int error_icon = 2131362057;
    public static int error_layout = 2131362058;
    public static int error_title = 2131362059;
    public static int fl_error = 2131362069;
    public static int guide_container = 2131362089;
    public static int hide_icon = 2131362092;
    public static int identity = 2131362107;
    public static int jinRong_01 = 2131362124;
    /**
     * The values from key0 through key_special are consecutive, 2131362127 up to 2131362138, but
     * callers should still name each field rather than add an offset to key0, because nothing here
     * fixes that spacing.
     */
    public static int key0 = 2131362127;
    public static int key1 = 2131362128;
    public static int key2 = 2131362129;
    public static int key3 = 2131362130;
    public static int key4 = 2131362131;
    public static int key5 = 2131362132;
    public static int key6 = 2131362133;
    public static int key7 = 2131362134;
    public static int key8 = 2131362135;
    public static int key9 = 2131362136;
    public static int key_del = 2131362137;
    public static int key_special = 2131362138;
    public static int keyboard = 2131362139;
    public static int keyboard_bar = 2131362140;
    public static int large_progressbar = 2131362144;
    public static int marquee = 2131362168;
    public static int middle = 2131362175;
    public static int none = 2131362222;
    public static int normal = 2131362223;
    public static int out_app_webview = 2131362235;
    public static int progress = 2131362269;
    public static int reload = 2131362278;
    public static int semi = 2131362317;
    public static int small_progressbar = 2131362336;
    public static int start = 2131362357;
    public static int summary = 2131362368;
    public static int tv_agreement = 2131362426;
    public static int tv_error_tip = 2131362427;
    public static int tv_guide = 2131362428;
    public static int tv_guide_text = 2131362429;
    public static int view_tag_click_time = 2131362443;
    public static int web_view = 2131362451;
    public static int web_view_container = 2131362452;
    public static int webview_error_layout = 2131362453;

    /**
     * The private constructor keeps the class from being instantiated, so only its static fields
     * are used.
     */
    private R$id() {
    }
}
