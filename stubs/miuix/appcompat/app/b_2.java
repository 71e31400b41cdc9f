/*
 * Stand-in for the miuix UI framework's action bar: androidx's action bar over the activity's
 * decor, with C(..) taking the expand-state strategy.
 */
package miuix.appcompat.app;

import android.app.Activity;

import actionbar.ActionBarStateStrategy;
import androidx.appcompat.app.WindowDecorActionBar;

public class b_2 extends WindowDecorActionBar {
    private ActionBarStateStrategy stateStrategy;

    public b_2(Activity activity) {
        super(activity, false);
    }

    public void C(ActionBarStateStrategy strategy) {
        this.stateStrategy = strategy;
    }

    public ActionBarStateStrategy getStateStrategy() {
        return stateStrategy;
    }
}
