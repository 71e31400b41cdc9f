/*
 * Fits as many columns of minimum width rowPadding as the margin allows, separated by maxGap. It
 * then widens each column up to preferredItemWidth and returns the gap, width and count in a
 * pooled point.
 */
package app.layout;

import pool.PooledPoint;

public class FixedCountLayoutCalculator {
    public static PooledPoint calculateFromItemWidth(float horizontalMargin, float maxGap,
                                                     float rowPadding, float preferredItemWidth, int reserveCount) {
        PooledPoint point = PooledPoint.obtain();
        // For example, margin 300, gap 10 and padding 90 gives 310/100 = 3 columns.
        int columnCount = (int) ((horizontalMargin + maxGap) / (rowPadding + maxGap));
        point.y = Math.min(preferredItemWidth, (horizontalMargin + maxGap) / columnCount - maxGap);
        point.type = columnCount;
        point.x = maxGap;
        return point;
    }
}
