package display;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * Display state of foldable devices.
 */
public class DisplayUtils2 {

    /**
     * The screen type, which doesn't change as the device turns: 3, a foldable screen, on a device
     * with a hinge sensor, else 0.
     */
    public static int getScreenType(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE) ? 3 : 0;
    }

    /**
     * A folded device shows the small screen, whose smallest width is under 600dp.
     */
    public static boolean isFolded(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp < 600;
    }
}
