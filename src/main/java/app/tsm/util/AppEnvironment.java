/*
 * Keeps process-wide app state in static fields: initialize stores the context weakly, builds the
 * NFC feature check and starts the SDK, and the getters read that state afterwards. hasNfc needs
 * initialize to have run first, since features is assigned only there.
 */
package app.tsm.util;

import android.content.Context;

import java.io.File;
import java.lang.ref.WeakReference;

import feature.FeatureFlags;
import sdk.SdkInitializer;

public class AppEnvironment {
    private static String channel;
    private static WeakReference<Context> appContext = null;
    private static boolean enabled = true;
    private static NfcSupport features;
    /**
     * Read once at class load, so a file created later isn't seen.
     */
    private static boolean previewFlag = new File("/data/system/xiaomi_account_preview").exists();

    public static String getChannel() {
        return channel;
    }

    public static Context getContext() {
        // Null before initialize has run, or once the weakly held context has been collected.
        return appContext == null ? null : appContext.get();
    }

    public static void initialize(Context context) {
        if (context == null)
            throw new IllegalArgumentException("context can't be null!");
        appContext = new WeakReference(context);
        features = new NfcSupport(context);
        SdkInitializer.init(context);
    }

    public static boolean isPreview() {
        return previewFlag;
    }

    public static boolean isFeatureOn() {
        return FeatureFlags.isEnabled();
    }

    public static boolean hasNfc() {
        return features.isNfcSupported();
    }
}
