/*
 * Stand-in for the legacy miui framework's Activity: a plain android.app.Activity.
 */
package miui.app;

public class Activity extends android.app.Activity {
}
