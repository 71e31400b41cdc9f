/*
 * Parses string responses into T with a Gson owned by each instance and the given TypeToken.
 * Stream parsing throws UnsupportedOperationException, so only loadFromString works.
 */
package app.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;

import net.ResponseParser;

public abstract class JsonRequest<T> extends BaseRequest<T> {
    private Gson gson;
    private TypeToken<T> typeToken;

    public JsonRequest(String url, String path, Class<T> clazz) {
        this(url, path, TypeToken.get(clazz), null);
    }

    public JsonRequest(String url, String path, TypeToken<T> type, ResponseParser<T> parser) {
        super(url, path, parser);
        // createGson is called from the constructor, before any subclass fields are set.
        this.gson = createGson();
        this.typeToken = type;
    }

    public Gson createGson() {
        return new Gson();
    }

    @Override
    public T parseStream(boolean isReLogin, InputStream in, long length) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public T parseString(boolean isReLogin, String data) throws IOException {
        try {
            return gson.fromJson(data, typeToken.getType());
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
