/*
 * Lists resource ids for integer values, among them keycodes for the digit, delete and x keys of a
 * numeric keyboard.
 */
package com.miui.tsmclient;

public final class R$integer {
    public static int change_phone_number_tips_span = 2131427338;
    /**
     * Each keycode field holds the id of an integer resource, not the keycode itself; the number
     * is read with Resources.getInteger(id).
     */
    public static int keyboard_keycode_0 = 2131427356;
    public static int keyboard_keycode_1 = 2131427357;
    public static int keyboard_keycode_2 = 2131427358;
    public static int keyboard_keycode_3 = 2131427359;
    public static int keyboard_keycode_4 = 2131427360;
    public static int keyboard_keycode_5 = 2131427361;
    public static int keyboard_keycode_6 = 2131427362;
    public static int keyboard_keycode_7 = 2131427363;
    public static int keyboard_keycode_8 = 2131427364;
    public static int keyboard_keycode_9 = 2131427365;
    public static int keyboard_keycode_del = 2131427366;
    public static int keyboard_keycode_x = 2131427367;

    private R$integer() {
    }
}
