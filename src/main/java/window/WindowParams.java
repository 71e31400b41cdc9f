package window;

import android.graphics.Point;

/**
 * A window's size range, orientation, window mode and scale.
 */
public class WindowParams {
    public final Point minSize = new Point();
    public final Point maxSize = new Point();
    public int orientation;
    public int windowMode;
    public float scale = 1f;
}
