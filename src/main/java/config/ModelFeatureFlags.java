package config;

/**
 * URL provider of model requests; like {@link FormattedFeatureFlags}, the path is the whole URL.
 */
public class ModelFeatureFlags extends FormattedFeatureFlags {
}
