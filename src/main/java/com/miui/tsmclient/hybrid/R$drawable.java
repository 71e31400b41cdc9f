/*
 * Holds integer identifiers for the hybrid package's drawable resources; it cannot be
 * instantiated.
 */
package com.miui.tsmclient.hybrid;

public final class R$drawable {
	public static int hybrid_horizontal_progress = 2131230868;
	public static int hybrid_progress_reverse = 2131230869;
	public static int no_network_light = 2131231783;
	private R$drawable() {}
}
