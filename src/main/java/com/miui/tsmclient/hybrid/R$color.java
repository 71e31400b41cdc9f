/*
 * Holds integer identifiers for the hybrid package's color resources; it cannot be instantiated.
 */
package com.miui.tsmclient.hybrid;

public final class R$color {
	public static int blank_page_button_text_color_light = 2131099703;
	public static int hybrid_provider_light = 2131099777;
	public static int no_network_tip_text_light = 2131101143;
	private R$color() {}
}
