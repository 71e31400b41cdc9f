/*
 * Lazily builds one shared set of RxJava computation, IO and new-thread schedulers and hands out
 * the IO and new-thread ones through static getters. The constructor prefers schedulers supplied
 * by the registered RxJavaSchedulersHook and falls back to the hook class's default factories.
 * getInstance publishes the first instance by compare-and-set, so concurrent callers all get the
 * same schedulers. An instance that loses the race has its schedulers shut down.
 */
package app.scheduler;

import rx.plugins.RxJavaSchedulersHook;

import java.util.concurrent.atomic.AtomicReference;

import rx.internal.schedulers.SchedulerLifecycle;

import rx.Scheduler;

import rx.plugins.RxJavaPlugins;

public final class SchedulerProvider {
    /**
     * Stays null until the first getter call. After that it holds the one published provider for
     * the life of the process.
     */
    private static final AtomicReference<SchedulerProvider> instance = new AtomicReference<>();
    private final Scheduler computationScheduler;
    private final Scheduler ioScheduler;
    private final Scheduler newThreadScheduler;

    private SchedulerProvider() {
        // A null from a hook getter means no override is registered, so the matching default
        // scheduler is created instead.
        RxJavaSchedulersHook hooks = RxJavaPlugins.getInstance().getSchedulersHook();
        Scheduler computation = hooks.getComputationScheduler();
        if (computation != null) {
            this.computationScheduler = computation;
        } else {
            this.computationScheduler = RxJavaSchedulersHook.createComputationScheduler();
        }
        Scheduler io = hooks.getIOScheduler();
        if (io != null) {
            this.ioScheduler = io;
        } else {
            this.ioScheduler = RxJavaSchedulersHook.createIoScheduler();
        }
        Scheduler newThread = hooks.getNewThreadScheduler();
        if (newThread != null) {
            this.newThreadScheduler = newThread;
        } else {
            this.newThreadScheduler = RxJavaSchedulersHook.createNewThreadScheduler();
        }
    }

    private static SchedulerProvider getInstance() {
        // The loop normally ends on the first or second pass: either the published instance is
        // returned, or this thread's instance wins the compare-and-set.
        while (true) {
            AtomicReference<SchedulerProvider> ref = instance;
            SchedulerProvider schedulerProvider = ref.get();
            if (schedulerProvider != null) {
                return schedulerProvider;
            }
            // Construction happens outside any lock, so several threads may each build a full set
            // of schedulers at the same moment.
            SchedulerProvider sp = new SchedulerProvider();
            // Only one instance can replace null. Every caller that sees a non-null value returns
            // that same instance.
            if (ref.compareAndSet(null, sp)) {
                return sp;
            }
            // Another thread won the race; release the schedulers of this instance
            sp.shutdownSchedulers();
        }
    }

    public static Scheduler getIoScheduler() {
        return getInstance().ioScheduler;
    }

    public static Scheduler getNewThreadScheduler() {
        return getInstance().newThreadScheduler;
    }

    /**
     * Only schedulers implementing SchedulerLifecycle are shut down; any others are left as they
     * are. Hook-supplied schedulers are shut down too.
     */
    synchronized void shutdownSchedulers() {
        Scheduler scheduler = this.computationScheduler;
        if (scheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) scheduler).shutdown();
        }
        scheduler = this.ioScheduler;
        if (scheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) scheduler).shutdown();
        }
        scheduler = this.newThreadScheduler;
        if (scheduler instanceof SchedulerLifecycle) {
            ((SchedulerLifecycle) scheduler).shutdown();
        }
    }
}
