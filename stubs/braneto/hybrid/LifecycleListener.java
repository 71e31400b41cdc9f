// Stands in for the hybrid web framework's lifecycle listener (braneto.hybrid): the hosting
// activity's results and end, and the page's changes, as HybridManager hands them on.
package braneto.hybrid;

import android.content.Intent;

public abstract class LifecycleListener {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public void onPageChange() {
    }
}
