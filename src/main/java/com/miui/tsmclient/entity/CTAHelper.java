/*
 * Decides whether a confirmation screen must be shown before the caller goes on, and reports the
 * outcome through CTAListener. check() either calls onCTAConfirmed at once or launches the screen
 * through checkCTA. The host activity must pass its results to onActivityResult, which stores the
 * confirmation time, notifies the listener and sends ACTION_CTA_CONFIRMED locally. The
 * isCTAChecking flag blocks repeat launches and can be carried across recreation through
 * onSaveInstanceState and the extra bundle.
 */
package com.miui.tsmclient.entity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import broadcast.LocalBroadcastHelper;

import app.tsm.util.Logger;
import app.tsm.util.PreferenceUtils;

import java.lang.ref.WeakReference;

public class CTAHelper {
    public static final String ACTION_CTA_CONFIRMED = "com.xiaomi.tsmclient.action.CTA_CONFIRMED";
    /**
     * 86400000 ms is one day; isNeedUpdate compares the time since the last stored confirmation
     * against it.
     */
    private static final long CTA_TIME_INTERVAL = 86400000;
    private static final String KEY_IS_CTA_CHECKING = "is_cta_checking";
    private Bundle mExtra;
    private WeakReference<Context> mContextRef;
    private CTAListener mCTAListener;
    private boolean isCheckCTAError;
    /**
     * True while the screen is pending, so check() returns without starting a second one.
     */
    private boolean isCTAChecking;

    public CTAHelper(Context context, CTAListener listener) {
        this(context, listener, null);
    }

    public CTAHelper(Context context, CTAListener listener, Bundle extra) {
        // Held weakly so the helper does not keep the context alive; entry points return early
        // once it is collected.
        mContextRef = new WeakReference<>(context);
        mCTAListener = listener;
        mExtra = extra;
        if (mExtra != null) {
            // When the bundle holds the flag written by onSaveInstanceState, a pending screen is
            // not opened again after recreation.
            isCTAChecking = mExtra.getBoolean(KEY_IS_CTA_CHECKING);
        }
    }

    public void check() {
        Context context = mContextRef.get();
        if (context == null) {
            return;
        }
        if (isCTAChecking) {
            return;
        }
        // Ask again only when updates may not be ignored and the last confirmation is older than the interval.
        if (!(PreferenceUtils.isPrivacyAgreed(context) && mExtra != null && mExtra.getBoolean("isIgnoreToUpdate")) && isNeedUpdate(context)) {
            checkCTA(context);
        } else {
            mCTAListener.onCTAConfirmed();
        }
    }

    private void checkCTA(Context context) {
        isCTAChecking = true;
        try {
            Intent intent = new Intent();
            intent.setPackage("com.miui.tsmclient");
            intent.setAction("com.miui.tsmclient.action.CTA");
            if (mExtra != null) {
                intent.putExtras(mExtra);
            }
            // startActivityForResult exists only on Activity, so other contexts start nothing
            // and the check is cancelled.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 100);
            } else {
                isCTAChecking = false;
                mCTAListener.onCTACanceled();
            }
        } catch (ActivityNotFoundException e) {
            Logger.error("activity not found: " + e.getMessage());
            // Later results for request code 100 are then consumed without touching preferences,
            // and the caller goes on as if confirmed.
            isCheckCTAError = true;
            isCTAChecking = false;
            mCTAListener.onCTAConfirmed();
        }
    }

    public void onSaveInstanceState(Bundle out) {
        out.putBoolean(KEY_IS_CTA_CHECKING, isCTAChecking);
    }

    public boolean onActivityResult(int requestCode, int resultCode) {
        // 100 matches the request code used in checkCTA; false lets the host handle other results
        // itself.
        if (requestCode != 100) {
            return false;
        }

        isCTAChecking = false;
        if (isCheckCTAError) {
            return true;
        }
        Context context = mContextRef.get();
        if (context == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Storing the current time restarts the one-day window, so check() skips the screen
            // until it passes.
            PreferenceUtils.putBoolean(context, "key_privacy_status_done", true);
            PreferenceUtils.putLong(context, "key_privacy_status", System.currentTimeMillis());
            if (PreferenceUtils.contains(context, "key_cta_cached")) {
                PreferenceUtils.remove(context, "key_cta_cached");
            }
            mCTAListener.onCTAConfirmed();
            notifyCTAConfirmed(context);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Logger.debug("cta activity result is canceled");
            mCTAListener.onCTACanceled();
        } else {
            // Any result other than OK is treated as a cancel.
            mCTAListener.onCTACanceled();
        }
        return true;
    }

    private boolean isNeedUpdate(Context context) {
        long lastUpdateTime = PreferenceUtils.getLong(context, "key_privacy_status", 0L);
        // With no stored time the default 0 makes the gap the whole current epoch time, far above
        // one day, so this returns true on first use.
        if (System.currentTimeMillis() - lastUpdateTime > CTA_TIME_INTERVAL) {
            return true;
        }
        return false;
    }

    private void notifyCTAConfirmed(Context context) {
        LocalBroadcastHelper.getInstance(context).sendBroadcast(new Intent(ACTION_CTA_CONFIRMED));
    }

    public interface CTAListener {
        void onCTAConfirmed();

        void onCTACanceled();
    }
}
