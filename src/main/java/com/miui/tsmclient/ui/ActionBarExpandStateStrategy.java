/*
 * Returns a new default action bar state config on every call, ignoring the action bar and the
 * state info, so every config field keeps its default.
 */
package com.miui.tsmclient.ui;

import miuix.appcompat.app.b_2;

import actionbar.ActionBarStateConfig;
import actionbar.ActionBarStateInfo;
import actionbar.ActionBarStateStrategy;

public class ActionBarExpandStateStrategy implements ActionBarStateStrategy {
    @Override
    public ActionBarStateConfig config(b_2 actionBar, ActionBarStateInfo state) {
        return new ActionBarStateConfig();
    }
}
