package app.tsm.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    /**
     * Closes the stream if there is one; a failure to close is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.error("closeQuietly fail:", e);
        }
    }
}
