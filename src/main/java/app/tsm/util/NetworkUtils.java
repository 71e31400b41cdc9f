/*
 * Checks connectivity through ConnectivityManager and builds page URLs on the service's web host.
 */
package app.tsm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miui.tsmclient.util.Constants;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A page path on the service's web host.
     */
    public static String buildUrl(String path) {
        // For path "help" the result is URI_TSMCLIENT followed by "/help".
        return Constants.URI_TSMCLIENT + "/" + path;
    }
}
