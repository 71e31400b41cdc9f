/*
 * Holds integer identifiers for the hybrid package's string resources, such as dialog buttons,
 * network and login messages and the reload label; the private constructor prevents instances.
 */
package com.miui.tsmclient.hybrid;

public final class R$string {
	public static int cancel = 2131755210;
	public static int confirm = 2131755407;
	public static int hybrid_provider = 2131755570;
	public static int no_network = 2131755803;
	public static int web_sso_login_fail = 2131756094;
	public static int web_sso_login_message = 2131756095;
	public static int webview_reload = 2131756096;
	private R$string() {}
}
