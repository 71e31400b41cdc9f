/*
 * Checks the application's start-up. Robolectric has already run onCreate, which sets the shared
 * context and enables auto density. Push registers only once an account of type com.xiaomi exists,
 * so onCreate is called again after adding one.
 */
package com.miui.nextpay;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tsm.util.AppEnvironment;
import miuix.autodensity.AutoDensityConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateSetsUpEnvironmentDensityAndPush() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, AppEnvironment.getContext());
        assertTrue(AutoDensityConfig.isEnabled());
        // no account: push stays unregistered
        assertNull(MiPushClient.getRegisteredAppId());

        // with an account, push registers in the main process
        shadowOf(AccountManager.get(app)).addAccount(new Account("1234", "com.xiaomi"));
        // Calling onCreate a second time repeats start-up, now with the account present.
        app.onCreate();
        assertEquals("YOUR_MIPUSH_APP_ID", MiPushClient.getRegisteredAppId());
    }
}
