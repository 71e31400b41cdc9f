/*
 * Stand-in for the legacy miui framework's async Task: only its Listener callbacks are used here.
 */
package miui.util.async;

public abstract class Task<T> {

    public interface Listener {
        void onPrepare(TaskManager taskManager, Task<?> task);

        void onCanceled(TaskManager taskManager, Task<?> task);

        Object onResult(TaskManager taskManager, Task<?> task, Object data);

        void onException(TaskManager taskManager, Task<?> task, Exception e);

        void onProgress(TaskManager taskManager, Task<?> task, int max, int progress);

        void onFinalize(TaskManager taskManager, Task<?> task);
    }
}
