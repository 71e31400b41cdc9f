/*
 * Wraps LocalBroadcastManager so intents reach only receivers registered in this process.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process broadcasts, on androidx's LocalBroadcastManager.
 */
public class LocalBroadcastHelper {
    private final LocalBroadcastManager manager;

    private LocalBroadcastHelper(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastHelper getInstance(Context context) {
        // Each call makes a new wrapper, but LocalBroadcastManager.getInstance returns one shared
        // manager.
        return new LocalBroadcastHelper(context);
    }

    public boolean sendBroadcast(Intent intent) {
        // Returns whether any registered receiver matched the intent.
        return manager.sendBroadcast(intent);
    }
}
