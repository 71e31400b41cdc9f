/*
 * Gives an empty implementation of every Task.Listener callback, so a subclass overrides only the
 * events it needs; every method does nothing, and onResult returns null as the task's handled
 * result.
 */
package com.miui.tsmclient.task;

import miui.util.async.Task;
import miui.util.async.TaskManager;

public class TaskListener implements Task.Listener {
    @Override
    public void onPrepare(TaskManager taskManager, Task<?> task) {
    }

    @Override
    public void onCanceled(TaskManager taskManager, Task<?> task) {
    }

    @Override
    public Object onResult(TaskManager taskManager, Task<?> task, Object data) {
        return null;
    }

    @Override
    public void onException(TaskManager taskManager, Task<?> task, Exception e) {
    }

    @Override
    public void onProgress(TaskManager taskManager, Task<?> task, int max, int progress) {
    }

    @Override
    public void onFinalize(TaskManager taskManager, Task<?> task) {
    }
}
