package app.webview;

/**
 * Told whether a page load started: false when there was no URL to load.
 */
public interface LoadCallback {
    void onLoadUrl(boolean loaded);
}
