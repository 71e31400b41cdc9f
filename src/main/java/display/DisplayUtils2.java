package display;

import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

/**
 * Display state of foldable devices.
 */
public class DisplayUtils2 {

    public static int getRotation(Context context) {
        WindowManager windowManager = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager == null ? 0 : windowManager.getDefaultDisplay().getRotation();
    }

    /**
     * A folded device shows the small screen, whose smallest width is under 600dp.
     */
    public static boolean isFolded(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp < 600;
    }
}
