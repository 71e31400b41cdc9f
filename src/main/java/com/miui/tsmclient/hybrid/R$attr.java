/*
 * Holds integer identifiers for the hybrid package's attributes; the private constructor prevents
 * instances.
 */
package com.miui.tsmclient.hybrid;

public final class R$attr {
	public static int hybridErrorPage = 2130969224;
	public static int hybridProgressBar = 2130969225;
	public static int hybridPullable = 2130969226;
	private R$attr() {}
}
