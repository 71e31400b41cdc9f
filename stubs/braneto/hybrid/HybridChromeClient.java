// Stands in for the hybrid web framework's chrome client (braneto.hybrid): progress, title,
// geolocation prompts and file choosers as the hybrid view hands them on from its WebChromeClient.
package braneto.hybrid;

import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class HybridChromeClient {
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    }

    public void onProgressChanged(HybridView view, int newProgress) {
    }

    public void onReceivedTitle(HybridView view, String title) {
    }

    /** False: no chooser is shown and the page gets no files. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }
}
