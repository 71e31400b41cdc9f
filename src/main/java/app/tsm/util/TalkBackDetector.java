/*
 * Reports whether TalkBack is running, through a lazily created singleton. isTalkBackEnabled asks
 * the AccessibilityManager for the enabled spoken-feedback services and compares each service id
 * with TalkBack's component id.
 */
package app.tsm.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public class TalkBackDetector {
    /**
     * volatile lets the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile TalkBackDetector instance = null;

    private TalkBackDetector() {
    }

    public static TalkBackDetector getInstance() {
        if (instance == null) {
            synchronized (TalkBackDetector.class) {
                if (instance == null) {
                    instance = new TalkBackDetector();
                }
            }
        }
        return instance;
    }

    public boolean isTalkBackEnabled(Context context) {
        AccessibilityManager accessibilityManager = null;
        if (context != null) {
            accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        }
        // A null context, a missing manager or accessibility switched off each return false
        // without querying services.
        if (accessibilityManager == null || !accessibilityManager.isEnabled()) {
            return false;
        }
        List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
        // Only spoken-feedback services are listed, so an empty list also falls through to false.
        for (AccessibilityServiceInfo accessibilityServiceInfo : enabledAccessibilityServiceList) {
            if (TextUtils.equals("com.google.android.marvin.talkback/.TalkBackService", accessibilityServiceInfo.getId())) {
                return true;
            }
        }
        return false;
    }
}
