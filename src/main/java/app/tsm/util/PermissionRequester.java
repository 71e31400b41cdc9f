/*
 * Requests runtime permissions for an activity or a fragment, both held weakly, and sorts each
 * answer into a state. requestPermissions snapshots the rationale flag of each permission, stores
 * the single callback and asks the host with REQUEST_CODE. The host must forward its
 * onRequestPermissionsResult here, and dispatchResults then clears the callback before calling it,
 * so a new request can start from inside it. Each permission's state comes from comparing its
 * rationale flag before and after the request.
 */
package app.tsm.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import androidx.collection.ArrayMap;

public class PermissionRequester {
    private static final int REQUEST_CODE = 95;
    /**
     * Rationale flags captured per permission just before a request. Later requests overwrite
     * entries, and entries are never removed.
     */
    private final Map<String, Boolean> rationaleFlags = new HashMap();
    /**
     * Non-null while a request is in flight. A second request made during that time gets an empty
     * result map right away.
     */
    private PermissionCallback pendingCallback;
    private WeakReference<ComponentActivity> activityRef;
    private WeakReference<Fragment> fragmentRef;

    private PermissionRequester(ComponentActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    private PermissionRequester(Fragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    /**
     * Examples: denied with the rationale still shown gives provisional_denied. Denied with no
     * rationale now but one before the request gives denied_ask_no_more. Denied with no rationale
     * before or after gives permanent_denied.
     */
    private void recordPermissionState(@NonNull Activity activity, String permission, Map<String, PermissionResult> results, boolean granted) {
        PermissionResult result = new PermissionResult();
        if (granted) {
            result.setState("granted");
        } else {
            // rationale flag cached before the request was made
            Boolean showedRationale = this.rationaleFlags.get(permission);
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                result.setState("provisional_denied");
            } else if ((showedRationale != null) && (showedRationale.booleanValue())) {
                result.setState("denied_ask_no_more");
            } else {
                result.setState("permanent_denied");
            }
        }
        results.put(permission, result);
    }

    /**
     * Returns without calling back when the host activity is gone. Permissions and results are
     * read by the same index, so both arrays must have the same length.
     */
    private void dispatchResults(@NonNull String[] permissions, @NonNull int[] results) {
        ComponentActivity activity = getActivity();
        if (activity == null)
            return;
        PermissionCallback callback = this.pendingCallback;
        this.pendingCallback = null;
        if (callback != null) {
            ArrayMap<String, PermissionResult> values = new ArrayMap<>();
            for (int i = 0; i < permissions.length; i++) {
                recordPermissionState(activity, permissions[i], values, results[i] == PackageManager.PERMISSION_GRANTED);
            }
            callback.onPermissionResult(values);
        }
    }

    private void ignoreResults(@NonNull String[] permissions, @NonNull int[] results) {
    }

    /**
     * Prefers the activity reference. For a fragment, returns its activity, which is null when the
     * fragment has been collected or isn't attached.
     */
    private ComponentActivity getActivity() {
        if (this.activityRef != null) {
            return this.activityRef.get();
        }
        if (this.fragmentRef != null) {
            Fragment fragment = this.fragmentRef.get();
            if (fragment != null)
                return fragment.getActivity();
        }
        return null;
    }

    /**
     * Asks with REQUEST_CODE, the code that onRequestPermissionsResult answers.
     * Does nothing when the host was collected.
     */
    private void requestPermissionsOnHost(@NonNull String[] permissions) {
        if ((this.activityRef != null) && (this.activityRef.get() != null)) {
            this.activityRef.get().requestPermissions(permissions, REQUEST_CODE);
        } else if ((this.fragmentRef != null) && (this.fragmentRef.get() != null)) {
            this.fragmentRef.get().requestPermissions(permissions, REQUEST_CODE);
        }
    }

    /**
     * Must run before the request, because recordPermissionState compares these flags with the
     * ones read after the user answers.
     */
    private void cacheRationale(@NonNull Activity activity, @NonNull String[] permissions) {
        for (String permission : permissions) {
            this.rationaleFlags.put(permission, Boolean.valueOf(activity.shouldShowRequestPermissionRationale(permission)));
        }
    }

    public static PermissionRequester forActivity(ComponentActivity activity) {
        return new PermissionRequester(activity);
    }

    public static PermissionRequester forFragment(Fragment fragment) {
        return new PermissionRequester(fragment);
    }

    /**
     * Answers with other request codes are ignored, so the host can route every result here.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        if (REQUEST_CODE == requestCode) {
            ignoreResults(permissions, results);
            dispatchResults(permissions, results);
        }
    }

    /**
     * Does nothing, not even a callback, when no host activity is reachable.
     */
    public void requestPermissions(@NonNull String[] permissions, @NonNull PermissionCallback callback) {
        ComponentActivity activity = getActivity();
        if (activity == null)
            return;
        if (this.pendingCallback == null) {
            cacheRationale(activity, permissions);
            this.pendingCallback = callback;
            requestPermissionsOnHost(permissions);
        } else {
            callback.onPermissionResult(new ArrayMap<>());
        }
    }

    public static abstract interface PermissionCallback {
        public abstract void onPermissionResult(Map<String, PermissionResult> results);
    }

    public static class PermissionResult {
        private String state;

        /**
         * All three checks compare the stored state string, so a result whose state was never set
         * matches none of them.
         */
        public boolean isDeniedAskNoMore() {
            return TextUtils.equals(this.state, "denied_ask_no_more");
        }

        public boolean isGranted() {
            return TextUtils.equals(this.state, "granted");
        }

        public boolean isProvisionalDenied() {
            return TextUtils.equals(this.state, "provisional_denied");
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
