package com.miui.tsmclient.common.net.host;

/**
 * Where the card service's activity (campaign) requests go: its own server, as {@link BaseHost}.
 */
public class ActivityHost extends BaseHost {
}
