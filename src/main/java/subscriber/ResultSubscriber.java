package subscriber;

import app.tsm.util.Logger;

import rx.Subscriber;

/**
 * A subscriber whose callbacks are all optional; errors are logged.
 */
public class ResultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(getClass().getName() + " onError", e);
    }

    @Override
    public void onNext(T result) {
    }
}
