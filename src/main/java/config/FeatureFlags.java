package config;

/**
 * Where a request goes: base URL (or the preview one), suffix, and the arguments that a
 * formatted path takes.
 */
public interface FeatureFlags {
    String getBaseUrl();

    String getPreviewUrl();

    String getSuffix();

    Object[] getFormatArgs();
}
