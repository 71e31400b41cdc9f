/*
 * Splits a container width into a fixed number of equal columns and returns the spacing in x, the
 * column width in y and the column count in type of a pooled point.
 */
package app.layout;

import pool.PooledPoint;

public class ColumnLayoutCalculator {

    public static PooledPoint calculateFixedColumns(float containerWidth, int totalColumnCount,
                                                    float columnSpacing) {
        PooledPoint result = PooledPoint.obtain();
        if (totalColumnCount < 1) {
            throw new IllegalArgumentException("Column count must be greater than 0!");
        } else if (totalColumnCount == 1) {
            result.y = containerWidth;
        } else {
            // Each column gets an equal share of the width plus one extra spacing. For example,
            // width 300, spacing 10 and 3 columns gives 310/3 - 10 ≈ 93.3.
            result.y = ((containerWidth + columnSpacing) / totalColumnCount) - columnSpacing;
        }

        result.type = totalColumnCount;
        result.x = columnSpacing;
        return result;
    }
}
