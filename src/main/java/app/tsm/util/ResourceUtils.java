/*
 * Looks up resource ids by name and type at run time, and turns a string resource name into its
 * text.
 */
package app.tsm.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {
    public static int getAnimatorId(Context context, String name) {
        return getResourceId(context, name, "animator");
    }

    // looks in the tsmclient package first, then falls back to the own package
    private static int getResourceId(Context context, String name, String type) {
        int resId = 0;
        Resources resources = context.getResources();
        resId = resources.getIdentifier(name, type, "com.miui.tsmclient");
        // getIdentifier returns 0 when nothing matches, which triggers the lookup in the app's own
        // package. 0 is returned if both lookups miss.
        if (resId == 0) {
            resources = context.getResources();
            resId = resources.getIdentifier(name, type, context.getPackageName());
        }
        return resId;
    }

    public static String getStringByName(Context context, String name) {
        int resId = getStringId(context, name);
        // A missing name gives an empty string instead of an exception.
        return resId == 0 ? "" : context.getString(resId);
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }
}
