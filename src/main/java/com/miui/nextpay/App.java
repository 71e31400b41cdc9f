/*
 * Startup logs, runs the base onCreate, then initializes the app environment and push registration
 * with the application context, and sets up auto density last.
 */
package com.miui.nextpay;

import app.tsm.util.AppEnvironment;
import app.tsm.util.Logger;

import miuix.app.Application;
import miuix.autodensity.AutoDensityConfig;
import miuix.autodensity.i_2;
import push.PushManager;

public class App extends Application implements i_2 {
    @Override
    public void onCreate() {
        Logger.info("Next pay App onCreate");
        super.onCreate();
        AppEnvironment.initialize(getApplicationContext());
        PushManager.getInstance().register(getApplicationContext());
        // 初始化autodensity
        AutoDensityConfig.init(this);
    }

    @Override
    public boolean b() {
        return true;
    }
}
