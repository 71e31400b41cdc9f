package screen;

import android.content.Context;

/**
 * Gives the display info for a window's parameters.
 */
public class DisplayManager {
    private static final DisplayManager INSTANCE = new DisplayManager();

    public static DisplayManager getInstance() {
        return INSTANCE;
    }

    public DisplayInfo getDisplayInfo(Context context, DisplayInfo.Builder params) {
        return params.build();
    }
}
