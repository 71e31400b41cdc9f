/*
 * Model request that differs from ModelBaseRequest only by supplying a ModelFeatureFlags instance
 * as its url provider.
 */
package app.request;

import model.Model;

import net.ParserFactory;
import config.FeatureFlags;
import config.ModelFeatureFlags;

public class ModelRequest<T extends Model> extends ModelBaseRequest<T> {

    public ModelRequest(String url, String method, Class<T> entityCls, ParserFactory<T> factory) {
        super(url, method, entityCls, factory);
    }

    @Override
    public FeatureFlags createUrlProvider() {
        return new ModelFeatureFlags();
    }
}
