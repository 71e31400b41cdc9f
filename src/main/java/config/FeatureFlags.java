package config;

/**
 * Where a request goes: the base URL, the preview-environment URL, a suffix and format arguments.
 */
public interface FeatureFlags {
    String getBaseUrl();

    String getPreviewUrl();

    String getSuffix();

    Object[] getFormatArgs();
}
