// Stands in for the hybrid web framework's value callback (braneto.hybrid), the framework's form
// of android.webkit.ValueCallback.
package braneto.hybrid;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
