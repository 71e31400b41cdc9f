/*
 * Sends work to one of two places. Background tasks go through a SerialExecutor that wraps the
 * executor passed to the constructor. Main-thread tasks are posted to a Handler bound to the main
 * Looper. The Executor returned by getMainThreadExecutor only forwards to postToMainThread, so
 * code that posts directly and code that is handed that Executor share the same main Handler
 * queue.
 */
package executor;

import concurrency.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class HandlerTaskExecutor implements TaskExecutor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Executor mainThreadExecutor = new Executor() {
        @Override  // java.util.concurrent.Executor
        public void execute(@NonNull Runnable runnable) {
            postToMainThread(runnable);
        }
    };

    private final SerialExecutor serialExecutor;

    public HandlerTaskExecutor(@NonNull Executor backgroundExecutor) {
        serialExecutor = new SerialExecutor(backgroundExecutor);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public void executeOnBackground(Runnable runnable) {
        // Background work never reaches the supplied executor directly; it always passes through
        // the serial wrapper built in the constructor.
        serialExecutor.execute(runnable);
    }

    @Override
    @NonNull
    public SerialExecutor getSerialTaskExecutor() {
        return serialExecutor;
    }

    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
