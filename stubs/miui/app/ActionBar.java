/*
 * Stand-in for the legacy miui framework's ActionBar: the members its callers use, which
 * Fragment.getActionBar() hands on to the activity's android.app.ActionBar.
 */
package miui.app;

import android.view.View;

public interface ActionBar {

    boolean isShowing();

    void show();

    void hide();

    void setCustomView(View view, android.app.ActionBar.LayoutParams layoutParams);
}
