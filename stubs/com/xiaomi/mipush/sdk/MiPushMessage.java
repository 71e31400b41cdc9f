// Stand-in for the push service SDK's message (com.xiaomi.mipush.sdk.MiPushMessage): what a
// pass-through or notification message carries, read from the intent that PushMessageReceiver gets.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    private final String content;
    private final int notifyId;
    private final Map<String, String> extra = new HashMap<>();

    public MiPushMessage(String content, int notifyId, Map<String, String> extra) {
        this.content = content;
        this.notifyId = notifyId;
        this.extra.putAll(extra);
    }

    public String getContent() {
        return content;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", notifyId=" + notifyId + ", extra=" + extra + "}";
    }
}
