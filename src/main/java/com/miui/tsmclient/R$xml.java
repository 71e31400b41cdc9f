/*
 * Holds ids of XML resources, which Resources.getXml opens as a parser over that file.
 */
package com.miui.tsmclient;

public final class R$xml {
    public static int hybrid_config = 2131951616;
    public static int network_security_config = 2131951617;
    public static int nfc_tech_filter = 2131951618;
    public static int provider_paths = 2131951619;

    private R$xml() {
    }
}
