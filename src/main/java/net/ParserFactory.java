package net;

/**
 * Makes the parser for an entity class.
 */
public interface ParserFactory<T> {
    ResponseParser<T> createParser(Class<T> entityCls);
}
