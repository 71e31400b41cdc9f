/*
 * Wraps a request's outcome as a result code plus parsed data: success always uses code 0, create
 * takes any code, and isValid accepts only code 0.
 */
package net;

/**
 * A request's outcome: a code (0 on success) and the parsed data.
 */
public class Response<T> {
    private final int code;
    private final T data;

    private Response(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public static <T> Response<T> create(int code, T data) {
        return new Response<>(code, data);
    }

    public static <T> Response<T> success(T data) {
        return new Response<>(0, data);
    }

    public T get() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any nonzero code makes the response invalid even when data is present, e.g. create(5, x).
     */
    public boolean isValid() {
        return code == 0;
    }
}
