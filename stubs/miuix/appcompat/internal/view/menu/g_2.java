/*
 * Stand-in for the miuix framework's menu builder, on androidx's MenuBuilder: s() is its context,
 * I(..) performs an item's action, d() closes the menu.
 */
package miuix.appcompat.internal.view.menu;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public class g_2 extends MenuBuilder {

    public g_2(Context context) {
        super(context);
    }

    public Context s() {
        return getContext();
    }

    public boolean I(MenuItem item, int flags) {
        return performItemAction(item, flags);
    }

    public void d() {
        close();
    }
}
