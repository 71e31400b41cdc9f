/*
 * Detects whether a spoken-feedback accessibility service that can request touch exploration is
 * running, and if so moves accessibility focus to a view by sending it a hover-enter event. A
 * lazily created singleton gives access to both methods.
 */
package com.miui.tsmclient.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public class AccessibilityHelper {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AccessibilityHelper sInstance;

    private AccessibilityHelper() {
    }

    public static AccessibilityHelper getInstance() {
        if (sInstance == null) {
            synchronized (AccessibilityHelper.class) {
                if (sInstance == null) {
                    sInstance = new AccessibilityHelper();
                }
            }
        }
        return sInstance;
    }

    //判断是否开启盲人模式
    public boolean isEnable(Context context) {
        AccessibilityManager am;
        if (context == null ) {
            am = null;
        } else {
            am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        }
        // With a null context there is no manager, so the result is false.
        if (am != null && am.isEnabled()) {
            List<AccessibilityServiceInfo> serviceInfoList = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
            for (AccessibilityServiceInfo serviceInfo : serviceInfoList) {
                int capabilities = serviceInfo.getCapabilities();
                LogUtils.d("accessibility manager support FEEDBACK_SPOKEN by flag " + capabilities);
                // True when the capability bit is set in the mask; the first service that has it
                // ends the loop.
                if (AccessibilityServiceInfo.CAPABILITY_CAN_REQUEST_TOUCH_EXPLORATION == (capabilities & AccessibilityServiceInfo.CAPABILITY_CAN_REQUEST_TOUCH_EXPLORATION)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public void obtainBlindModeFocusable(final Context context, final View view) {
        if (!getInstance().isEnable(context)) {
            return ;
        }
        // The event is posted to the view's message queue and sent 100 ms later rather than at
        // once.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        }, 100);
    }
}
