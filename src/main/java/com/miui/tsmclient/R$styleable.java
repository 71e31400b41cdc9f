/*
 * Describes attribute sets for custom views. Each int[] lists the attribute resource ids a view
 * reads, and each int field named after an array plus an attribute gives the position of that
 * attribute in the array. A view passes the array to obtainStyledAttributes and reads the returned
 * TypedArray at the index; for example, getBoolean(R$styleable.SafeEditText_useSafeKeyboard,
 * false) looks at SafeEditText[1]. Index and array must match: reordering or inserting into an
 * array without renumbering its index fields makes reads return a different attribute.
 */
package com.miui.tsmclient;

public final class R$styleable {
    /**
     * The BindBankCard_Item indices run from 0 to 15, one for each element of the 16-entry array
     * declared below, in the same order.
     */
    public static int BindBankCard_Item_cursorVisible = 0;
    public static int BindBankCard_Item_ellipsize = 1;
    public static int BindBankCard_Item_hint = 2;
    public static int BindBankCard_Item_hintForAccessibility = 3;
    public static int BindBankCard_Item_inputContentLayoutMarginHorizontal = 4;
    public static int BindBankCard_Item_inputType = 5;
    public static int BindBankCard_Item_maxLen = 6;
    public static int BindBankCard_Item_maxLines = 7;
    public static int BindBankCard_Item_showFaq = 8;
    public static int BindBankCard_Item_subtitleText = 9;
    public static int BindBankCard_Item_titleEndDrawable = 10;
    public static int BindBankCard_Item_titleExtra = 11;
    public static int BindBankCard_Item_titleText = 12;
    public static int BindBankCard_Item_useClearIcon = 13;
    /**
     * This index, 14, points at 2130969980, the same attribute id that SafeEditText holds at index
     * 1, so both views read one shared attribute, each through its own index.
     */
    public static int BindBankCard_Item_useSafeKeyboard = 14;
    public static int BindBankCard_Item_viewType = 15;
    public static int CardStackLayout_collapseAreaHeight = 0;
    public static int CardStackLayout_minCollapsedGap = 1;
    public static int CardStackLayout_scrollCardGap = 2;
    public static int CardStackLayout_showTitle = 3;
    public static int GifAnimationProgressLayout_gifProgressDrawable = 0;
    public static int GifAnimationProgressLayout_showRetry = 1;
    public static int MiuiDigitFontTextView_textFontStyle = 0;
    public static int PaddingBarFrameLayout_paddingActionBar = 0;
    public static int PaddingBarFrameLayout_paddingStatusBar = 1;
    public static int PasswordEditText_numberColor = 0;
    public static int PasswordEditText_numberItemBg = 1;
    public static int PasswordEditText_numberItemHeight = 2;
    public static int PasswordEditText_numberItemWidth = 3;
    public static int PasswordEditText_numberLength = 4;
    public static int PasswordEditText_numberSize = 5;
    public static int PasswordEditText_numberVisibility = 6;
    public static int ProgressBarStyle_android_progressBarStyle = 0;
    public static int ProgressButton_android_indeterminateDrawable = 0;
    public static int SafeEditText_extendedInputType = 0;
    public static int SafeEditText_useSafeKeyboard = 1;
    public static int SafeKeyboardView_keyboardBarBackground = 0;
    public static int SafeKeyboardView_keyboardHideEnabled = 1;
    public static int ViewPagerIndicatorBar_indicatorResources = 0;
    public static int WaveCircle_color = 0;
    public static int WaveCircle_max_radius = 1;
    /**
     * Each array lists its ids in ascending order, and the index fields follow that order, so
     * adding an attribute in the middle moves every later index up by one.
     */
    public static int[] BindBankCard_Item = {2130968986, 2130969092, 2130969210, 2130969211, 2130969264, 2130969265, 2130969392, 2130969394, 2130969749, 2130969833, 2130969935, 2130969936, 2130969943, 2130969978, 2130969980, 2130969989};
    public static int[] CardStackLayout = {2130968897, 2130969406, 2130969711, 2130969756};
    public static int[] GifAnimationProgressLayout = {2130969193, 2130969753};
    public static int[] MiuiDigitFontTextView = {2130969904};
    public static int[] PaddingBarFrameLayout = {2130969550, 2130969558};
    /**
     * PasswordEditText holds seven ids for indices 0 to 6; for example,
     * PasswordEditText_numberLength = 4 selects 2130969527.
     */
    public static int[] PasswordEditText = {2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969529, 2130969530};
    public static int[] ProgressBarStyle = {16842871};
    public static int[] ProgressButton = {16843067};
    public static int[] SafeEditText = {2130969113, 2130969980};
    public static int[] SafeKeyboardView = {2130969275, 2130969276};
    public static int[] ViewPagerIndicatorBar = {2130969260};
    public static int[] WaveCircle = {2130968903, 2130969400};

    private R$styleable() {
    }
}
