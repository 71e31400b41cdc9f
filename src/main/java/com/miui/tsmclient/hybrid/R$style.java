/*
 * Holds the integer identifier of the hybrid package's single style; it cannot be instantiated.
 */
package com.miui.tsmclient.hybrid;

public final class R$style {
	public static int BlankPage = 2131820751;
	private R$style() {}
}
