// Stands in for the hybrid web framework's native interface (braneto.hybrid): what a feature may
// reach of its host, the activity and its lifecycle.
package braneto.hybrid;

import android.app.Activity;

import com.braneto.internal.hybrid.HybridManager;

public class NativeInterface {
    private final HybridManager mManager;

    public NativeInterface(HybridManager manager) {
        mManager = manager;
    }

    public Activity getActivity() {
        return mManager.getActivity();
    }

    public void addLifecycleListener(LifecycleListener listener) {
        mManager.addLifecycleListener(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        mManager.removeLifecycleListener(listener);
    }
}
