// Stands in for the hybrid web framework's page context (braneto.hybrid): one loaded page. A
// callback meant for a page that has since been left is dropped.
package braneto.hybrid;

public class PageContext {
    private final String mUrl;

    public PageContext(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
