package config;

/**
 * A URL provider whose path takes no format arguments.
 */
public abstract class DefaultFeatureFlags implements FeatureFlags {
    @Override
    public Object[] getFormatArgs() {
        return new Object[0];
    }
}
