/*
 * Stand-in for the miuix UI framework's action-bar state config.
 */
package actionbar;

public class ActionBarStateConfig {
    public boolean expandEnabled = true;
    public int expandState = 1;
}
