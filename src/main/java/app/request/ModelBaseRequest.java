/*
 * Request whose response becomes a Model through a ResponseParser that the factory builds for the
 * entity class. A streamed body is first read whole into memory and decoded as UTF-8, so the
 * stream path and the string path both end in the same parser call.
 */
package app.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import model.Model;
import net.ParserFactory;
import net.ResponseParser;

/**
 * Request for a {@link Model}, parsed by the parser that the factory makes for the entity class.
 */
public class ModelBaseRequest<T extends Model> extends BaseRequest<T> {
    private final ResponseParser<T> parser;

    public ModelBaseRequest(String url, String method, Class<T> entityCls, ParserFactory<T> factory) {
        // The parser is built once and handed to the superclass and to the field, so both hold the
        // same instance.
        this(url, method, factory.createParser(entityCls));
    }

    private ModelBaseRequest(String url, String method, ResponseParser<T> parser) {
        super(url, method, parser);
        this.parser = parser;
    }

    @Override
    protected T parseStream(boolean isReLogin, InputStream in, long length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096-byte chunks until read returns -1 at end of stream, so the whole body sits
        // in memory before parsing.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return parseString(isReLogin, out.toString("UTF-8"));
    }

    @Override
    protected T parseString(boolean isReLogin, String data) throws IOException {
        return parser.parse(data);
    }
}
