/*
 * Stand-in for the miuix UI framework's loading dialog: a progress dialog; n() dismisses it.
 */
package miuix.appcompat.app;

import android.app.ProgressDialog;
import android.content.Context;

public class t0_2 extends ProgressDialog {

    public t0_2(Context context) {
        super(context);
    }

    public void n() {
        dismiss();
    }
}
