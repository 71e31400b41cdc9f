/*
 * Maps entry ids to activities of the app's own package and turns incoming intents into
 * EntranceItem results that name the activity to open. A single shared instance, created by the
 * first getInstance call, starts a background thread that reads each activity's meta-data and
 * fills the id map from its "entry_id" list. parse checks the intent's data Uri against optional
 * scheme and authority filters, then blocks until loading has ended before it looks up the Uri's
 * "id" query parameter. The loader thread and callers share the map and the loaded flag, handed
 * over through this object's monitor.
 */
package com.miui.tsmclient.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.miui.tsmclient.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class EntranceManager {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private volatile static EntranceManager sInstance;

    /**
     * Written only by the loader thread; parse reads it after awaitLoadedLocked, whose
     * synchronized wait makes those writes visible.
     */
    private Map<String, EntranceInfo> mEntranceMap;
    /**
     * Guarded by this object's monitor and set once the scan ends, whether it succeeded or failed.
     */
    private boolean mLoaded;

    /**
     * Holds the application context rather than the caller's, so the singleton does not keep a
     * caller's activity alive.
     */
    private WeakReference<Context> mContextReference;

    private EntranceManager(Context context) {
        mEntranceMap = new HashMap<String, EntranceInfo>();
        mContextReference = new WeakReference<Context>(context.getApplicationContext());

        // Loading starts at construction, so the first parse calls may block until the scan ends.
        startLoad();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static EntranceManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EntranceManager.class) {
                if (sInstance == null) {
                    sInstance = new EntranceManager(context);
                }
            }
        }
        return sInstance;
    }

    private void startLoad() {
        new Thread("EntranceManager startLoad") {
            public void run() {
                init();
            }
        }.start();
    }

    private void init() {
        Context context = mContextReference.get();
        if (context == null) {
            return;
        }

        long start = System.currentTimeMillis();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Each activity is queried again with GET_META_DATA because the package query asked
            // only for GET_ACTIVITIES.
            for (ActivityInfo info : packageInfo.activities) {
                ComponentName cn = new ComponentName(context, info.name);
                ActivityInfo ai = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
                parseActivityInfo(ai);
            }
        } catch (Exception e) {
            LogUtils.e("EntranceManager init failed", e);
        }

        // Setting the flag and notifying under the monitor wakes every parse caller blocked in
        // awaitLoadedLocked.
        synchronized (this) {
            mLoaded = true;
            this.notifyAll();
        }

        LogUtils.i("EntranceManager " + context.getPackageName() + " init: " + (System.currentTimeMillis() - start));
    }


    private void parseActivityInfo(ActivityInfo activityInfo) {
        Bundle bundle = activityInfo.metaData;
        if (bundle == null) {
            return;
        }

        String entryIdString = bundle.getString("entry_id");
        if (TextUtils.isEmpty(entryIdString)) {
            return;
        }

        // The internal flag applies to every id this activity lists and defaults to false.
        boolean internal = bundle.getBoolean("internal", false);
        // For example "a, b,,c" yields the ids a, b and c, with the blank piece skipped; an id
        // listed by two activities maps to whichever is parsed last.
        String[] ids = entryIdString.split(",");
        for (String id : ids) {
            id = id.trim();
            if (TextUtils.isEmpty(id)) {
                continue;
            }

            EntranceInfo entranceInfo = new EntranceInfo(activityInfo.name, internal);
            mEntranceMap.put(id, entranceInfo);
        }
    }

    /**
     * Loops on mLoaded to cover spurious wake-ups; an interrupt sets the thread's flag again
     * instead of ending the wait.
     */
    private void awaitLoadedLocked() {
        synchronized (this) {
            while (!mLoaded) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public EntranceItem parse(Intent intent, String[] intentFilters) {
        if (intent == null) {
            return null;
        }

        Uri data = intent.getData();
        LogUtils.d("EntranceManager parse intent, data:" + data);
        if (data == null) {
            return null;
        }

        // The data must match every non-empty filter; a null array accepts any Uri.
        if (intentFilters != null) {
            for (String intentFilter : intentFilters) {
                if (!isPassFilter(data, intentFilter)) {
                    return null;
                }
            }
        }

        // The wait comes after the cheap checks, so intents with no data or that fail a filter
        // return at once.
        awaitLoadedLocked();
        String id = data.getQueryParameter("id");
        // An absent "id" parameter or an id no activity declares yields null here, so parse
        // returns null.
        EntranceInfo entranceInfo = mEntranceMap.get(id);
        if (entranceInfo == null) {
            return null;
        }

        // Callers always get a non-null Bundle, empty when the intent carries no extras.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }

        return new EntranceItem(id, entranceInfo, extras);
    }

    /**
     * Compares only scheme and authority, ignoring path and query; an empty filter always passes.
     */
    private boolean isPassFilter(Uri data, String intentFilter) {
        if (TextUtils.isEmpty(intentFilter)) {
            return true;
        }

        Uri uri = Uri.parse(intentFilter);
        return TextUtils.equals(uri.getScheme(), data.getScheme())
                && TextUtils.equals(uri.getAuthority(), data.getAuthority());
    }

    /**
     * Result of a successful parse, pairing the matched id with the target activity's class name,
     * its internal flag and the intent's extras.
     */
    public static class EntranceItem {
        private String mId;
        private EntranceInfo mEntranceInfo;
        private Bundle mExtras;

        EntranceItem(String id, EntranceInfo entranceInfo, Bundle extras) {
            mId = id;
            mEntranceInfo = entranceInfo;
            mExtras = extras;
        }

        public String getId() {
            return mId;
        }

        public String getActivityName() {
            return mEntranceInfo.getActivityName();
        }

        public Bundle getExtras() {
            return mExtras;
        }

        public boolean isInternal() {
            return mEntranceInfo.isInternal();
        }
    }


    /**
     * Per-id target stored in the map; a new instance is made for each id, even when several ids
     * name the same activity.
     */
    private static class EntranceInfo {
        private String mActivityName;
        private boolean mIsInternal;

        EntranceInfo(String activityName, boolean isInternal) {
            mActivityName = activityName;
            mIsInternal = isInternal;
        }

        public String getActivityName() {
            return mActivityName;
        }

        public boolean isInternal() {
            return mIsInternal;
        }
    }


    /**
     * Mirrors Activity's result codes, with invalid data using the first user-defined code.
     */
    public static class ResultCode {
        public static final int RESULT_CODE_OK = Activity.RESULT_OK;
        public static final int RESULT_CODE_CANCELED = Activity.RESULT_CANCELED;

        // The intent is invalid or target entry is unavailable.
        public static final int RESULT_CODE_INVALID_DATA = Activity.RESULT_FIRST_USER;

        private ResultCode() {}
    }
}
