/*
 * Names layout resources by integer id. Each value goes to setContentView or
 * LayoutInflater.inflate, which builds the view tree described under that name, so a field holds
 * an id and never a View.
 */
package com.miui.tsmclient;

public final class R$layout {
    public static int card_apply_activity = 2131558428;
    public static int card_detail_qa_activity = 2131558429;
    public static int card_detail_qa_fragment = 2131558430;
    public static int common_error_dialog_layout = 2131558431;
    public static int common_error_layout = 2131558432;
    public static int common_loading_layout = 2131558433;
    public static int dialog_custom_layout = 2131558435;
    public static int gif_animation_progress_layout_view = 2131558439;
    public static int invalid_url_tip = 2131558443;
    public static int mi_safe_keyboard = 2131558446;
    public static int out_app_fragment = 2131558609;
    public static int tag_pay_activity = 2131558630;
    public static int tag_pay_result_fragment = 2131558631;
    public static int view_loading = 2131558634;

    private R$layout() {
    }
}
