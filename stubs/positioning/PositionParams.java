/*
 * Stand-in for the miuix popup framework's position parameters: the sizes and rectangles a
 * Positioner reads (item sizes are {width, height}) and the sizes it writes back.
 */
package positioning;

import android.graphics.Rect;

public class PositionParams {
    public int[][] itemSizes;
    public int maxWidth;
    public int maxHeight;
    public int minWidth;
    public int width;
    public int height;
    public int contentWidth;
    public int visibleHeight;
    public Rect content = new Rect();
    public Rect anchor = new Rect();
    public Rect screen = new Rect();
}
