// Stands in for the hybrid web framework's geolocation permissions (braneto.hybrid), the
// framework's form of android.webkit.GeolocationPermissions.
package braneto.hybrid;

public class GeolocationPermissions {
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
