/*
 * Holds integer identifiers for the hybrid package's layouts; it cannot be instantiated.
 */
package com.miui.tsmclient.hybrid;

public final class R$layout {
	public static int hybrid_main = 2131558440;
	public static int hybrid_view_layout = 2131558441;
	public static int webview_reload = 2131558635;
	private R$layout() {}
}
