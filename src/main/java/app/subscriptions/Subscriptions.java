/*
 * Static factories: create wraps an action in an ActionSubscription, and empty returns one shared
 * instance that always reports unsubscribed and ignores unsubscribe.
 */
package app.subscriptions;

import rx.Subscription;
import rx.functions.Action0;

public final class Subscriptions {

    private static final EmptySubscription EMPTY = new EmptySubscription();

    public static Subscription create(Action0 unsubscribe) {
        return ActionSubscription.of(unsubscribe);
    }

    public static Subscription empty() {
        return EMPTY;
    }

    static final class EmptySubscription
            implements Subscription {

        @Override
        public boolean isUnsubscribed() {
            return true;
        }

        @Override
        public void unsubscribe() {

        }

    }
}
