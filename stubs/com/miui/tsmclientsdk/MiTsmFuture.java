/*
 * Stand-in for the card-service SDK's future: holds the answer of one request.
 */
package com.miui.tsmclientsdk;

import java.util.concurrent.TimeUnit;

public class MiTsmFuture {
    private final Object result;

    public MiTsmFuture(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    public Object getResult(long timeout, TimeUnit unit) {
        return result;
    }
}
