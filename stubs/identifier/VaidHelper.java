/*
 * Stand-in for the system's device-identifier service: the vendor anonymous id comes from the
 * system property nextpay.vaid that a run or a test sets, and is null when unset.
 */
package identifier;

import android.content.Context;

public class VaidHelper {

    public static String getVaid(Context context) {
        return System.getProperty("nextpay.vaid");
    }
}
