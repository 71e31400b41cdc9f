/*
 * Stand-in for the miuix UI framework's window-layout hook, which the activities call after each
 * layout change. Plain android windows need no adjustment, so it does nothing here.
 */
package miuix.appcompat.app;

import android.app.Activity;

public class n0_2 {

    public static void a(Activity activity) {
    }
}
