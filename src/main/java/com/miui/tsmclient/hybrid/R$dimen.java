/*
 * Holds integer identifiers for the hybrid package's dimension resources, such as paddings,
 * spacing, a text size and a web view width; the private constructor prevents instances.
 */
package com.miui.tsmclient.hybrid;

public final class R$dimen {
	public static int hybrid_provider_padding_top = 2131165355;
	public static int no_network_line_spacing_extra = 2131166174;
	public static int no_network_padding_bottom = 2131166175;
	public static int no_network_tip_drawable_padding = 2131166176;
	public static int secondary_text_size = 2131166217;
	public static int web_view_width = 2131166266;
	private R$dimen() {}
}
