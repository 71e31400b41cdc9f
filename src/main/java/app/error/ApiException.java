/*
 * Unchecked exception carrying a message, a cause or both, so failures can travel up without
 * throws clauses; the annotation limits its use to the same library.
 */
package app.error;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ApiException extends RuntimeException {

    public ApiException(@NonNull String message) {
        super(message);
    }

    public ApiException(@NonNull Throwable cause) {
        super(cause);
    }

    public ApiException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }
}
