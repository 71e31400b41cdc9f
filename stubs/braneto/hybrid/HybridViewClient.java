// Stands in for the hybrid web framework's view client (braneto.hybrid): the page's loading
// events as the hybrid view hands them on from its WebViewClient.
package braneto.hybrid;

public class HybridViewClient {
    public void onPageFinished(HybridView view, String url) {
    }

    /** False lets the web view load the url itself. */
    public boolean shouldOverrideUrlLoading(HybridView view, String url) {
        return false;
    }
}
