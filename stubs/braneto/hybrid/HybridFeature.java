// Stands in for the hybrid web framework's feature interface (braneto.hybrid). A feature's
// invoke answers at once (SYNC) or later through the request's callback (CALLBACK).
package braneto.hybrid;

import java.util.Map;

public interface HybridFeature {
    enum Mode {
        SYNC,
        CALLBACK
    }

    Mode getInvocationMode(Request request);

    Response invoke(Request request);

    void setParams(Map<String, String> params);
}
