package feature;

/**
 * Switches for optional features, read from the system property nextpay.feature ("false" turns
 * them off).
 */
public class FeatureFlags {

    public static boolean isEnabled() {
        return !"false".equals(System.getProperty("nextpay.feature"));
    }
}
