/*
 * Returns an action bar state config with expansion disabled and expand state 0, ignoring both the
 * action bar and the state info passed in.
 */
package com.miui.tsmclient.ui;

import miuix.appcompat.app.b_2;

import actionbar.ActionBarStateConfig;
import actionbar.ActionBarStateInfo;
import actionbar.ActionBarStateStrategy;

public class ActionBarCollapseStateStrategy implements ActionBarStateStrategy {
    @Override
    public ActionBarStateConfig config(b_2 actionBar, ActionBarStateInfo state) {
        ActionBarStateConfig config = new ActionBarStateConfig();
        config.expandEnabled = false;
        config.expandState = 0;
        return config;
    }
}
