/*
 * Holds one plurals resource id, read with Resources.getQuantityString and a count.
 */
package com.miui.tsmclient;

public final class R$plurals {
    public static int swiping_settings_intelligent_pick_card_fence_dialog_msg = 2131623954;

    private R$plurals() {
    }
}
