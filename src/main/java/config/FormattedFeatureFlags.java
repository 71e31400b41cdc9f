package config;

/**
 * No base URL of its own: the request's path is the whole URL.
 */
public class FormattedFeatureFlags extends DefaultFeatureFlags {
    @Override
    public String getBaseUrl() {
        return "";
    }

    @Override
    public String getPreviewUrl() {
        return "";
    }

    @Override
    public String getSuffix() {
        return null;
    }
}
