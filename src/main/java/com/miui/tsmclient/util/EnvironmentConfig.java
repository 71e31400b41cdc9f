package com.miui.tsmclient.util;

import app.tsm.util.AppEnvironment;

/**
 * The card service's view of the environment, read from {@link AppEnvironment}.
 */
public class EnvironmentConfig {

    public static boolean isSupportNfc() {
        return AppEnvironment.hasNfc();
    }

    private EnvironmentConfig() {
    }
}
