package sdk;

import android.content.Context;

import app.tsm.util.TsmConfig;

/**
 * Prepares the card-service SDK's shared state at start: the device info it reports.
 */
public class SdkInitializer {

    public static void init(Context context) {
        TsmConfig.getDeviceInfo();
    }
}
