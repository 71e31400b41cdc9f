/*
 * Maps the HybridViewStyle attribute set: the array holds the same three values as R$attr, and
 * each index constant gives the position of its attribute in that array.
 */
package com.miui.tsmclient.hybrid;

public final class R$styleable {
	public static int HybridViewStyle[] = { 2130969224, 2130969225, 2130969226 };
	public static int HybridViewStyle_hybridErrorPage = 0;
	public static int HybridViewStyle_hybridProgressBar = 1;
	public static int HybridViewStyle_hybridPullable = 2;
	private R$styleable() {}
}
