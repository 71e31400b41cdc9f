/*
 * Queues wrapped tasks and hands one at a time to the underlying executor; each task that
 * finishes, even by throwing, starts the next.
 */
package concurrency;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs tasks one after another, in order, on the given executor.
 */
public class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(final Runnable runnable) {
        tasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // Only when nothing is running; otherwise the running task's finally picks this one up.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        // active becomes null once the queue is empty, which lets the next execute start the chain
        // again.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
