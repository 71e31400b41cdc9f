package config;

/**
 * A URL provider without format arguments.
 */
public abstract class DefaultFeatureFlags implements FeatureFlags {

    @Override
    public Object[] getFormatArgs() {
        return new Object[0];
    }
}
