/*
 * JSON request whose address is a format template. buildUrl appends path to the preview or base
 * url and fills the placeholders with the provider's format args: "/user/%s" plus "/info" with
 * "42" gives "/user/42/info". A null result counts as invalid.
 */
package app.request;

import app.tsm.util.AppEnvironment;

import com.google.gson.reflect.TypeToken;

import net.ResponseParser;
import config.FeatureFlags;
import config.FormattedFeatureFlags;

public class FormattedJsonRequest<T> extends JsonRequest<T> {
    public FormattedJsonRequest(String url, String path, TypeToken<T> token, ResponseParser<T> parser) {
        super(url, path, token, parser);
    }

    @Override
    public String buildUrl() {
        String baseUrl = AppEnvironment.isPreview() ? urlProvider.getPreviewUrl() : urlProvider.getBaseUrl();
        return String.format(baseUrl + path, urlProvider.getFormatArgs());
    }

    @Override
    public boolean isValid() {
        return super.isValid() && getResult() != null;
    }

    @Override
    public FeatureFlags createUrlProvider() {
        return new FormattedFeatureFlags();
    }
}
