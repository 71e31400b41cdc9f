/*
 * Maps style and theme names to integer resource ids for calls such as Activity.setTheme, a
 * ContextThemeWrapper or TextView.setTextAppearance. An underscore in a field name stands for a
 * dot in the resource name, so TSMClient_Theme_DayNight refers to the style
 * TSMClient.Theme.DayNight. The values increase down the listing but skip numbers, so no id can be
 * worked out from another. As in the other resource classes, the fields are non-final ints and the
 * constructor is private.
 */
package com.miui.tsmclient;

public final class R$style {
    /**
     * The ActionBar entries are action bar styles. Their suffixes, such as HomeAsUp or NoTitle,
     * are kept as named, and their attributes live in the style resources, not here.
     */
    public static int ActionBar = 2131820544;
    public static int ActionBar_HomeAsUp = 2131820545;
    public static int ActionBar_HomeAsUp_Intro = 2131820546;
    public static int ActionBar_HomeAsUp_Transparent = 2131820547;
    public static int ActionBar_Main = 2131820548;
    public static int ActionBar_Main_TabView = 2131820549;
    public static int ActionBar_NoCustom = 2131820550;
    public static int ActionBar_NoHomeAsUp = 2131820551;
    public static int ActionBar_NoTitle = 2131820552;
    public static int Animation_RightInActivity = 2131820588;
    public static int Button = 2131820752;
    public static int Button_FullWidth = 2131820753;
    public static int DefaultFunctionSwitch = 2131820763;
    public static int Keyboard = 2131820791;
    public static int Keyboard_Key = 2131820792;
    public static int Keyboard_Key_Special = 2131820793;
    public static int Miuix_Widget_Button = 2131820901;
    public static int Miuix_Widget_Button_NoMarginBottom = 2131820902;
    public static int PasswordEditText = 2131820911;
    /**
     * TSMClient_Theme and its longer variants are themes. Apply them with setTheme before the
     * activity's content view is set, because a theme set afterwards does not restyle views that
     * are already inflated.
     */
    public static int TSMClient = 2131820988;
    public static int TSMClient_Theme = 2131820989;
    public static int TSMClient_Theme_DayNight = 2131820990;
    public static int TSMClient_Theme_DayNight_HomeAsUp = 2131820991;
    public static int TSMClient_Theme_DayNight_HomeAsUp_Hybrid = 2131820992;
    public static int TSMClient_Theme_DayNight_HomeAsUp_Intro = 2131820993;
    public static int TSMClient_Theme_DayNight_HomeAsUp_SearchActionMode = 2131820994;
    public static int TSMClient_Theme_DayNight_HomeAsUp_Tab = 2131820995;
    public static int TSMClient_Theme_DayNight_HomeAsUp_Translucent = 2131820996;
    public static int TSMClient_Theme_DayNight_NoHomeAsUp = 2131820997;
    public static int TSMClient_Theme_DayNight_NoHomeAsUp_Translucent = 2131820998;
    public static int TSMClient_Theme_DayNight_NoTitle = 2131820999;
    public static int TSMClient_Theme_DayNight_NoTitle_Dialog = 2131821000;
    public static int TSMClient_Theme_DayNight_NoTitle_Dialog_CleanSe = 2131821001;
    public static int TSMClient_Theme_DayNight_NoTitle_Dialog_NoTitle = 2131821002;
    public static int TSMClient_Theme_DayNight_NoTitle_Dialog_Translucent = 2131821003;
    public static int TSMClient_Theme_DayNight_NoTitle_Dialog_Translucent_FloatingDialog = 2131821004;
    public static int TSMClient_Theme_DayNight_Widget_FilterSortTabView2_Secondary = 2131821005;
    public static int TSMClient_Theme_DayNight_Widget_MessageView_Warning = 2131821006;
    public static int TSMClient_Theme_DayNight_Widget_RecyclerView_NoMargin = 2131821007;
    public static int TSMClient_Theme_DoubleClickActivity = 2131821008;
    public static int TSMClient_Theme_NoTitle = 2131821009;
    public static int TSMClient_Theme_Translucent = 2131821010;
    public static int TSMClient_Theme_Translucent_NoTitleBar = 2131821011;
    public static int TSMClient_Theme_Transparent = 2131821012;
    public static int TSMClient_Widget_Button_Primary = 2131821013;
    public static int TSMClient_Widget_Button_Primary_Margin = 2131821014;
    public static int TSMClient_Widget_ProgressBar = 2131821015;
    /**
     * The TextAppearance entries are text styles for TextView.setTextAppearance or a
     * textAppearance attribute. A text appearance applies only text attributes such as size and
     * color, even if the style holds others.
     */
    public static int TextAppearance = 2131821016;
    public static int TextAppearance_ActionBar_Dialog_Title = 2131821017;
    public static int TextAppearance_Bold = 2131821066;
    public static int TextAppearance_Content = 2131821077;
    public static int TextAppearance_Content_Dark = 2131821078;
    public static int TextAppearance_Content_DayNight = 2131821079;
    public static int TextAppearance_Content_DayNight_Medium = 2131821080;
    public static int TextAppearance_Content_Light = 2131821081;
    public static int TextAppearance_Content_Red = 2131821082;
    public static int TextAppearance_Content_Small = 2131821083;
    public static int TextAppearance_Digit = 2131821084;
    public static int TextAppearance_Digit_EditText = 2131821085;
    public static int TextAppearance_FormItem = 2131821089;
    public static int TextAppearance_Grid = 2131821090;
    public static int TextAppearance_Hint = 2131821093;
    public static int TextAppearance_Keyboard_Title = 2131821094;
    public static int TextAppearance_Large = 2131821095;
    public static int TextAppearance_Large_Title = 2131821096;
    public static int TextAppearance_List_Primary = 2131821097;
    public static int TextAppearance_List_Primary_TextWhite = 2131821098;
    public static int TextAppearance_List_Secondary = 2131821099;
    public static int TextAppearance_List_Secondary_Title = 2131821100;
    public static int TextAppearance_Normal = 2131821101;
    public static int TextAppearance_Normal_Green = 2131821102;
    public static int TextAppearance_Normal_Grey = 2131821103;
    public static int TextAppearance_Title = 2131821104;
    public static int TextAppearance_Title_Black = 2131821105;
    public static int TextAppearance_Title_Demibold = 2131821106;
    public static int TextAppearance_Title_Light = 2131821107;
    public static int TextAppearance_Title_Normal = 2131821108;
    /**
     * The Widget entries are styles for single views, applied through a layout's style attribute
     * or a view constructor's defStyleRes argument.
     */
    public static int Widget_BankCardListItem = 2131821358;
    public static int Widget_Button_Dialog = 2131821364;
    public static int Widget_EditText_Clearable_NoLocalePreferredLineHeight = 2131821416;
    public static int Widget_EditText_NoLocalePreferredLineHeight = 2131821426;
    /**
     * The lowercase entries come after every capitalized name in the listing, and their ids
     * continue the rising sequence from 2131821579.
     */
    public static int card_recharge_pay_item_right_text_style = 2131821579;
    public static int card_recharge_pay_item_right_text_style_part_one = 2131821580;
    public static int card_recharge_pay_item_right_text_style_part_two = 2131821581;
    public static int card_recharge_pay_item_right_unit_style = 2131821582;
    public static int common_dialog_btn_style = 2131821583;

    /**
     * The private constructor rules out instances; only the static ids are read.
     */
    private R$style() {
    }
}
