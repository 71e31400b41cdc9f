package com.miui.tsmclient.common.net.host;

import config.DefaultFeatureFlags;

/**
 * The card service's server: its URL is the setting nextpay.tsm.url (nextpay.tsm.preview.url in
 * the preview environment; none by default, so requests fail until a run sets it), and its tokens
 * are the account's for the service id "tsmclient". Its format argument, the service id, fills
 * the "%s" of auth request paths.
 */
public class BaseHost extends DefaultFeatureFlags {

    public String getServiceId() {
        return "tsmclient";
    }

    @Override
    public String getBaseUrl() {
        return System.getProperty("nextpay.tsm.url", "");
    }

    @Override
    public String getPreviewUrl() {
        return System.getProperty("nextpay.tsm.preview.url", getBaseUrl());
    }

    @Override
    public String getSuffix() {
        return null;
    }

    @Override
    public Object[] getFormatArgs() {
        return new Object[]{getServiceId()};
    }
}
