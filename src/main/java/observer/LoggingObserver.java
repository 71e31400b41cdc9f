package observer;

import app.tsm.util.Logger;

import subscriber.ResultSubscriber;

/**
 * Hands each result to onResult and logs a failure with the message given.
 */
public abstract class LoggingObserver<T> extends ResultSubscriber<T> {
    private final String errorMessage;

    public LoggingObserver(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract void onResult(T result);

    @Override
    public void onNext(T result) {
        onResult(result);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(errorMessage, e);
    }
}
