package app.tsm.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

/**
 * Starts intents for a result through the fragment's result registry and hands each result, with
 * the request code it was launched with, to one callback. The request code in flight survives
 * recreation through saveState and create. The callers pass one mode only (2, launch from the
 * fragment), which is the only way this launches.
 */
public class IntentLauncher {
    private static final String KEY_PENDING_REQUEST = "intent_launcher_pending_request";

    private final ActivityResultLauncher<Intent> launcher;
    private int pendingRequestCode;

    private IntentLauncher(Fragment fragment, ResultCallback callback, Bundle savedState) {
        pendingRequestCode = savedState == null ? 0 : savedState.getInt(KEY_PENDING_REQUEST);
        launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int requestCode = pendingRequestCode;
            pendingRequestCode = 0;
            callback.onResult(requestCode, result.getResultCode(), result.getData());
        });
    }

    public static IntentLauncher create(Fragment fragment, int mode, ResultCallback callback, Bundle savedState) {
        return new IntentLauncher(fragment, callback, savedState);
    }

    public void launch(Intent intent, int requestCode) {
        pendingRequestCode = requestCode;
        launcher.launch(intent);
    }

    public void saveState(Bundle outState) {
        outState.putInt(KEY_PENDING_REQUEST, pendingRequestCode);
    }

    public interface ResultCallback {
        void onResult(int requestCode, int resultCode, Intent data);
    }
}
