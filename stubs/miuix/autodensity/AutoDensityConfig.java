/*
 * Stand-in for the miuix auto-density config. The framework rescales the density when the
 * application asks for it; here the app's own display metrics stay as they are, and init records
 * whether it was asked.
 */
package miuix.autodensity;

import android.app.Application;

public class AutoDensityConfig {
    private static boolean enabled;

    public static void init(Application application) {
        enabled = application instanceof i_2 && ((i_2) application).b();
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
