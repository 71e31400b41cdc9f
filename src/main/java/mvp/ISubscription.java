package mvp;

/**
 * Work a presenter keeps track of, so that releasing the presenter stops it.
 */
public interface ISubscription {
    void unsubscribe();
}
