/*
 * Stand-in for the legacy miui framework's ProgressDialog: android.app.ProgressDialog.
 */
package miui.app;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
