/*
 * Picks a column count for a container that divides the requested column count evenly, and returns
 * the spacing, column width and count in a pooled point. It first collects the divisors in
 * ascending order. It then keeps the largest divisor that still fits items of itemWidth. It falls
 * back to the requested count when every divisor fits. The returned width is capped at
 * maxAllowedSpacing.
 */
package app.layout;

import pool.PooledPoint;

import java.util.ArrayList;

public class DivisorLayoutCalculator {

    public static PooledPoint calculateDivisorLayout(float containerWidth, float columnSpacing,
                                                     float itemWidth, float maxAllowedSpacing,
                                                     int remainingColumns) {

        PooledPoint point = PooledPoint.obtain();

        int matchedColumns = 1;
        if (remainingColumns > 1) {
            ArrayList<Integer> divisors = new ArrayList<Integer>(16);

            // The divisors come out in ascending order; the loop below relies on that order to
            // stop at the first one that is too large.
            for (int i = 1; i <= remainingColumns; i++) {
                if ((remainingColumns % i) == 0) {
                    divisors.add(i);
                }
            }

            float totalWidthWithMargin = containerWidth + columnSpacing;
            // For example, width 300, spacing 10 and item 90 gives 310/100 = 3 columns that fit.
            int maxPossibleColumns = (int) (totalWidthWithMargin / (itemWidth + columnSpacing));

            // Take the largest divisor of the column count that still fits
            for (int i = 0; i < divisors.size(); i++) {
                // With 6 requested columns (divisors 1, 2, 3, 6) and 3 that fit, divisor 6 is the
                // first too large, so the previous divisor, 3, is used. If even divisor 1 is too
                // large, the count stays 1.
                if (divisors.get(i) > maxPossibleColumns) {
                    if (i > 0) {
                        matchedColumns = divisors.get(i - 1);
                    }
                    break;
                }
                matchedColumns = maxPossibleColumns;
            }

            // Never use more columns than requested
            if (matchedColumns > remainingColumns) {
                // Reached when every divisor fits and the count was set to maxPossibleColumns. The
                // width is then computed for exactly remainingColumns.
                point.y = Math.min(maxAllowedSpacing, totalWidthWithMargin / remainingColumns - columnSpacing);
                point.type = remainingColumns;
                point.x = columnSpacing;
                return point;
            }
        }
        remainingColumns = matchedColumns;
        point.y = Math.min(maxAllowedSpacing, (containerWidth + columnSpacing) / remainingColumns - columnSpacing);
        point.type = remainingColumns;
        point.x = columnSpacing;
        return point;
    }
}
