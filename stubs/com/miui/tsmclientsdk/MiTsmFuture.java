/*
 * Stand-in for the card-service SDK's future: holds the answer of one request, or the failure it
 * ended in, which getResult throws.
 */
package com.miui.tsmclientsdk;

import java.util.concurrent.TimeUnit;

public class MiTsmFuture<T> {
    private final T result;
    private final Exception failure;

    public MiTsmFuture(T result) {
        this(result, null);
    }

    private MiTsmFuture(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    static <T> MiTsmFuture<T> failed(Exception failure) {
        return new MiTsmFuture<>(null, failure);
    }

    public T getResult() throws Exception {
        if (failure != null) {
            throw failure;
        }
        return result;
    }

    public T getResult(long timeout, TimeUnit unit) throws Exception {
        return getResult();
    }
}
