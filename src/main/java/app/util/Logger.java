/*
 * Static logging facade: error, info and warn look up the current instance and return the result
 * of its matching abstract method. The only instance here forwards each level to Android Logcat.
 */
package app.util;

import android.util.Log;

public abstract class Logger {

    private static final Logger androidLogger = new Logger() {

        @Override
        protected int doError(String tag, String message) {
            // Each override returns what the matching Log call returns, which is the number of
            // bytes written.
            return Log.e(tag, message);
        }

        @Override
        protected int doInfo(String tag, String message) {
            return Log.i(tag, message);
        }

        @Override
        protected int doWarn(String tag, String message) {
            return Log.w(tag, message);
        }

    };

    /**
     * Private and never reassigned in this class, so every static call goes to Logcat.
     */
    private static Logger instance = androidLogger;

    /**
     * Gets a Logger that routes logs to Logcat.
     *
     * @return the current Logger instance.
     */
    public static Logger getInstance() {
        return instance;
    }

    public static int error(String tag, String message) {
        return getInstance().doError(tag, message);
    }

    public static int info(String tag, String message) {
        return getInstance().doInfo(tag, message);
    }

    public static int warn(String tag, String message) {
        return getInstance().doWarn(tag, message);
    }

    protected abstract int doError(String tag, String message);

    protected abstract int doInfo(String tag, String message);

    protected abstract int doWarn(String tag, String message);

}
