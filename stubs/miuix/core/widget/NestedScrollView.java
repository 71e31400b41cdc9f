/*
 * Stand-in for the miuix UI framework's NestedScrollView: androidx's NestedScrollView.
 */
package miuix.core.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }
}
