/*
 * Holds integer identifiers for the hybrid package's view ids, including the web container, reload
 * controls and progress variants, under the names the views use; the private constructor prevents
 * instances.
 */
package com.miui.tsmclient.hybrid;

public final class R$id {
	public static int circular = 2131361980;
	public static int horizontal = 2131362098;
	public static int hybrid_provider = 2131362102;
	public static int hybrid_view = 2131362103;
	public static int none = 2131362222;
	public static int progress_circular = 2131362270;
	public static int progress_horizontal = 2131362271;
	public static int reload = 2131362278;
	public static int webContainer = 2131362450;
	public static int webview_reload_stub = 2131362454;
	private R$id() {}
}
