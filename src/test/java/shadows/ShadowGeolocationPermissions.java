package shadows;

import android.webkit.GeolocationPermissions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The web engine's store of origins allowed to use the location, which Robolectric lacks (the real
 * one needs the WebView provider). It holds no origins, so clearAll has nothing to clear.
 */
@Implements(GeolocationPermissions.class)
public class ShadowGeolocationPermissions {
    private static GeolocationPermissions sInstance;

    @Implementation
    protected static GeolocationPermissions getInstance() {
        if (sInstance == null) {
            sInstance = Shadow.newInstanceOf(GeolocationPermissions.class);
        }
        return sInstance;
    }

    @Implementation
    protected void clearAll() {
    }
}
