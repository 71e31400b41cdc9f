package net;

/**
 * Turns a response body into the request's result.
 */
public interface ResponseParser<T> {
    T parse(String data);
}
