/*
 * Keeps account-manager futures grouped by the activity that started them, and cancels the
 * unfinished ones when that activity is destroyed. trackFuture files each future under the
 * activity's hashCode. On its first call it also registers the lifecycle callbacks with the
 * application. onActivityDestroyed later looks up the same key, cancels every future that is not
 * done and drops the entry. Both paths lock on the single shared instance, so adding and
 * cancelling never interleave on the map.
 */
package app.tsm.util;

import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountFutureTracker {
    private static final AccountFutureTracker INSTANCE = new AccountFutureTracker();
    /**
     * Keyed by Activity.hashCode(); each list holds futures in the order they were tracked,
     * duplicates and nulls included.
     */
    private SparseArray<List<AccountManagerFuture<Bundle>>> futuresByActivity = new SparseArray<>();
    /**
     * Set under the lock so the callbacks are registered with the application only on the first
     * trackFuture call.
     */
    private boolean callbacksRegistered;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            // Takes the same lock as trackFuture, so a future cannot be added to a list while that
            // list is being cancelled and removed.
            synchronized (AccountFutureTracker.this) {
                int activityKey = activity.hashCode();
                List<AccountManagerFuture<Bundle>> futures = AccountFutureTracker.this.futuresByActivity.get(activityKey);
                if (futures != null) {
                    Iterator<AccountManagerFuture<Bundle>> it = futures.iterator();
                    while (it.hasNext()) {
                        AccountManagerFuture<Bundle> accountManagerFuture = it.next();
                        // Finished futures and null entries are skipped; cancel(true) allows a
                        // running request to be interrupted.
                        if (accountManagerFuture != null && !accountManagerFuture.isDone()) {
                            accountManagerFuture.cancel(true);
                        }
                    }
                    // Dropping the entry stops the map from keeping futures of a destroyed
                    // activity, and lets a later activity with the same hashCode start with an
                    // empty list.
                    AccountFutureTracker.this.futuresByActivity.remove(activityKey);
                }
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
        }
    };

    private AccountFutureTracker() {
    }

    public static AccountFutureTracker getInstance() {
        return INSTANCE;
    }

    public void trackFuture(Activity activity, AccountManagerFuture<Bundle> accountManagerFuture) {
        synchronized (this) {
            if (!this.callbacksRegistered) {
                // Registers on the application, so the callbacks outlive this activity; nothing
                // here unregisters them.
                activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
                this.callbacksRegistered = true;
            }
            int activityKey = activity.hashCode();
            List<AccountManagerFuture<Bundle>> futures = this.futuresByActivity.get(activityKey);
            if (futures == null) {
                futures = new ArrayList<>();
            }
            futures.add(accountManagerFuture);
            // For a new list this put is what stores it; for an existing list it re-stores the
            // same object.
            this.futuresByActivity.put(activityKey, futures);
        }
    }
}
