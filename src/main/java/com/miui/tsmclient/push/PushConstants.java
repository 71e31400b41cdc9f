/*
 * Holds two app ID and key pairs, one for TSM and one for NP, that PushManager passes to push
 * registration.
 */
package com.miui.tsmclient.push;

public class PushConstants {
    public static final String TSM_APP_ID = "TSM_APP_ID_PLACEHOLDER";
    public static final String TSM_APP_KEY = "TSM_APP_KEY_PLACEHOLDER";

    public static final String NP_APP_ID = "NP_APP_ID_PLACEHOLDER";
    public static final String NP_APP_KEY = "NP_APP_KEY_PLACEHOLDER";
}
