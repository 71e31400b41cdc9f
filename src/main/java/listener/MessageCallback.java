/*
 * Callback contract for receiving a push registration id and incoming actions with their messages.
 */
package listener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import model.PushMessage;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface MessageCallback {
    void onRegId(@NonNull String regId);

    void onMessage(@NonNull String action, @NonNull PushMessage message);
}
