/*
 * Stand-in for the miuix UI framework's action-bar state info handed to a strategy.
 */
package actionbar;

public class ActionBarStateInfo {
}
