package net;

import java.io.IOException;

/**
 * Turns a response body into its data.
 */
public interface ResponseParser<T> {
    T parse(String data) throws IOException;
}
