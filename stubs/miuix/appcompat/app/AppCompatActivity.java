/*
 * Stand-in for the miuix UI framework's AppCompatActivity: androidx's AppCompatActivity with the
 * framework's action bar and extra side padding.
 */
package miuix.appcompat.app;

import android.view.View;

import padding.PaddingPolicy;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
    private b_2 actionBar;

    public b_2 getAppCompatActionBar() {
        if (actionBar == null && getSupportActionBar() != null) {
            actionBar = new b_2(this);
        }
        return actionBar;
    }

    public void setExtraPaddingPolicy(PaddingPolicy policy) {
        View content = findViewById(android.R.id.content);
        int padding = policy.getPadding(getResources().getConfiguration().screenWidthDp);
        float density = getResources().getDisplayMetrics().density;
        int px = (int) (padding * density);
        content.setPadding(px, content.getPaddingTop(), px, content.getPaddingBottom());
    }
}
