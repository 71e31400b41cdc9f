/*
 * Holds a lazily created set of child subscriptions that are unsubscribed together, and once the
 * composite itself is unsubscribed every later add cancels the child at once. The volatile flag
 * gives a lock-free early exit and is checked again inside the synchronized block before the set
 * is touched. Children are unsubscribed outside the lock, after the set has been detached, so
 * their callbacks never run while this monitor is held.
 */
package app.subscriptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

public final class CompositeSubscription implements Subscription {

    private Set<Subscription> subscriptions;
    private volatile boolean unsubscribed;

    private static void unsubscribeAll(Collection<Subscription> collection) {
        if(collection == null) {
            return;
        }
        List<Throwable> es = null;
        for(Subscription s : collection) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        // Every child is tried even if earlier ones throw, and the collected errors are then
        // rethrown together by Exceptions.throwIfAny.
        Exceptions.throwIfAny(es);
    }

    public void add(Subscription s) {
        if(s.isUnsubscribed()){
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if(!unsubscribed) {
                    if(subscriptions == null) {
                        subscriptions = new HashSet<Subscription>(4);
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // Reached only when the composite is already unsubscribed, so the child is cancelled
        // instead of stored.
        s.unsubscribe();
    }

    public void clear() {
        if(!unsubscribed) {
            Set<Subscription> subscriptions;
            synchronized (this) {
                if(unsubscribed || this.subscriptions == null) {
                    return;
                }
                subscriptions = this.subscriptions;
                this.subscriptions = null;
            }
            unsubscribeAll(subscriptions);
        }
    }

    public void remove(Subscription s) {
        if(!unsubscribed) {
            boolean unsubscribe;
            synchronized (this) {
                if(unsubscribed || subscriptions == null) {
                    return;
                }
                unsubscribe = subscriptions.remove(s);
            }
            // The child is unsubscribed only if it was actually in the set, so removing an unknown
            // or already removed one does nothing.
            if(unsubscribe) {
                s.unsubscribe();
            }
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    @Override
    public void unsubscribe() {
        if (!unsubscribed) {
            Set<Subscription> subscriptions;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                unsubscribed = true;
                subscriptions = this.subscriptions;
                this.subscriptions = null;
            }
            unsubscribeAll(subscriptions);
        }
    }
}
