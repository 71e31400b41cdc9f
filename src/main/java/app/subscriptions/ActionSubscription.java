/*
 * Wraps one Action0 so it runs at most once on unsubscribe. The action is swapped for a shared
 * no-op sentinel, and holding that sentinel is what marks the subscription as unsubscribed.
 */
package app.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

public final class ActionSubscription implements Subscription {

    static final Action0 EMPTY_ACTION = new Action0() {
        @Override
        public void call() { }
    };

    final AtomicReference<Action0> action;

    private ActionSubscription(Action0 action) {
        this.action = new AtomicReference<Action0>(action);
    }

    public static ActionSubscription of(Action0 action) {
        return new ActionSubscription(action);
    }

    @Override
    public boolean isUnsubscribed() {
        return action.get() == EMPTY_ACTION;
    }

    @Override
    public final void unsubscribe() {
        Action0 a = action.get();
        if (a != EMPTY_ACTION) {
            // getAndSet hands the real action to only one of several racing callers, and a null
            // action is skipped.
            a = action.getAndSet(EMPTY_ACTION);
            if (a != null && a != EMPTY_ACTION) {
                a.call();
            }
        }
    }
}
