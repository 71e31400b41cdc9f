package com.miui.tsmclient.analytics;

import stats.PageStats;

/**
 * Page timing for the older screens; the timing itself is PageStats'.
 */
public class AnalyticManager {
    private static final AnalyticManager instance = new AnalyticManager();

    public static AnalyticManager getInstance() {
        return instance;
    }

    public void recordPageStart(String page) {
        PageStats.getInstance().onPageStart(page);
    }

    public void recordPageEnd(String page) {
        PageStats.getInstance().onPageEnd(page);
    }
}
