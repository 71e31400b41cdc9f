package com.miui.tsmclient.common.task;

import com.miui.tsmclient.util.LogUtils;

import rx.Subscriber;

/**
 * Subscriber that does nothing by default; an error is logged, with the message given.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {
    private final String mErrorMessage;

    public SimpleSubscriber() {
        this("SimpleSubscriber onError");
    }

    public SimpleSubscriber(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(mErrorMessage, e);
    }

    @Override
    public void onNext(T t) {
    }
}
