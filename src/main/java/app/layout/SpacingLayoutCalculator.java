/*
 * Keeps every item at preferredItemWidth and fits as many as the margin allows. The leftover width
 * is spread as spacing capped at rowPadding, and the result is returned in a pooled point.
 */
package app.layout;

import pool.PooledPoint;

public class SpacingLayoutCalculator {
    public static PooledPoint calculateWithMaxSpacing(float horizontalMargin, float maxColSpacing,
                                                      float rowPadding, float preferredItemWidth, int reserveCount) {
        PooledPoint point = PooledPoint.obtain();
        int columnCount = (int) ((horizontalMargin + maxColSpacing) / (maxColSpacing + preferredItemWidth));
        point.y = preferredItemWidth;
        point.type = columnCount;
        // A single column has no gaps, so its spacing is 0. For example, margin 300, spacing 20
        // and width 90 give 2 columns and 120 spacing before the cap.
        point.x = columnCount == 1 ? 0 : (horizontalMargin - columnCount * preferredItemWidth) / (columnCount - 1);
        point.x = Math.min(rowPadding, point.x);
        return point;
    }
}
