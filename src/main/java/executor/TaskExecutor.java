/*
 * Contract for giving work to a background path, a main-thread Executor and a shared
 * SerialExecutor; HandlerTaskExecutor implements it.
 */
package executor;

import concurrency.SerialExecutor;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TaskExecutor {

    void executeOnBackground(Runnable runnable);

    Executor getMainThreadExecutor();

    SerialExecutor getSerialTaskExecutor();
}
