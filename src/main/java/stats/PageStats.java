package stats;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import app.tsm.util.Logger;

/**
 * Times how long each page is shown: onPageStart marks the page, onPageEnd logs the time since.
 */
public class PageStats {
    private static final PageStats instance = new PageStats();
    private final Map<String, Long> startTimes = new HashMap<>();

    public static PageStats getInstance() {
        return instance;
    }

    public synchronized void onPageStart(String page) {
        startTimes.put(page, SystemClock.elapsedRealtime());
    }

    public synchronized void onPageEnd(String page) {
        Long start = startTimes.remove(page);
        if (start != null) {
            Logger.info("page " + page + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
