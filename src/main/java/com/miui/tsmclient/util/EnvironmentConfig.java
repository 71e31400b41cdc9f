package com.miui.tsmclient.util;

import app.tsm.util.AppEnvironment;

/**
 * The card service's view of the environment, read from {@link AppEnvironment}.
 */
public class EnvironmentConfig {

    public static boolean isSupportNfc() {
        return AppEnvironment.hasNfc();
    }

    /** The app's client id at the account service: the setting nextpay.client.id. */
    public static String getClientId() {
        return System.getProperty("nextpay.client.id");
    }

    private EnvironmentConfig() {
    }
}
