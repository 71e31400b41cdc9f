// Stands in for the hybrid web framework's request (braneto.hybrid): one call of a feature by the
// page, with its action, its raw JSON params and the callback to the page.
package braneto.hybrid;

public class Request {
    private final String mAction;
    private final String mRawParams;
    private final NativeInterface mNativeInterface;
    private final Callback mCallback;

    public Request(String action, String rawParams, NativeInterface nativeInterface, Callback callback) {
        mAction = action;
        mRawParams = rawParams;
        mNativeInterface = nativeInterface;
        mCallback = callback;
    }

    public String getAction() {
        return mAction;
    }

    public String getRawParams() {
        return mRawParams;
    }

    public NativeInterface getNativeInterface() {
        return mNativeInterface;
    }

    public Callback getCallback() {
        return mCallback;
    }
}
