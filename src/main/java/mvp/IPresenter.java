package mvp;

import android.content.Context;
import android.os.Bundle;

/**
 * Presenter life cycle as the fragments drive it: init on create, attach on resume, detach on
 * pause, release on destroy.
 */
public interface IPresenter {
    void attach(IView view);

    void detach();

    void init(Context context, Bundle arguments, Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void release();

    void subscribe(ISubscription subscription);

    void unsubscribe(ISubscription subscription);
}
