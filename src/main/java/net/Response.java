package net;

/**
 * A parsed response: code 0 with its data, or another code.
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
        return create(0, data);
    }

    public T get() {
        return data;
    }

    public boolean isValid() {
        return code == 0;
    }
}
