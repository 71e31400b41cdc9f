/*
 * Stand-in for the miuix popup framework's positioner: places a popup window from PositionParams.
 */
package positioning;

public interface Positioner {

    void layout(PositionParams params);

    boolean exceedsBounds(int posX, PositionParams params);

    int getHorizontalPosition(PositionParams params);

    int getVerticalPosition(PositionParams params);
}
