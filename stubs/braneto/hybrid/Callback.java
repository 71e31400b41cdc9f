// Stands in for the hybrid web framework's callback (braneto.hybrid): where a feature sends an
// answer that the page receives later.
package braneto.hybrid;

public interface Callback {
    void callback(Response response);
}
