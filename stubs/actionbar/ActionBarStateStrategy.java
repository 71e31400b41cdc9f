/*
 * Stand-in for the miuix UI framework's action-bar expand-state strategy.
 */
package actionbar;

import miuix.appcompat.app.b_2;

public interface ActionBarStateStrategy {
    ActionBarStateConfig config(b_2 actionBar, ActionBarStateInfo state);
}
