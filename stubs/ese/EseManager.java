/*
 * Stand-in for the device's embedded secure element manager: the element counts as available
 * when the system property nextpay.ese is "true".
 */
package ese;

public class EseManager {
    private static final EseManager instance = new EseManager();

    public static EseManager getInstance() {
        return instance;
    }

    public boolean isAvailable() {
        return Boolean.getBoolean("nextpay.ese");
    }
}
