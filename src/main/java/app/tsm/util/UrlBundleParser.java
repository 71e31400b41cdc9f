package app.tsm.util;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Splits a query string ("a=1&b=2") into a bundle of strings. Values are kept as given; a key
 * without "=" gets an empty value.
 */
public class UrlBundleParser {

    public static Bundle parse(String query) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(query)) {
            return bundle;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!key.isEmpty()) {
                bundle.putString(key, eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return bundle;
    }
}
