package util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.tsm.util.AppEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone numbers of the SIM cards in the device; empty when none can be read.
 */
public class SimInfoUtils {

    public static List<String> getSimNumbers() {
        List<String> numbers = new ArrayList<>();
        Context context = AppEnvironment.getContext();
        if (context == null) {
            return numbers;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String number = manager == null ? null : manager.getLine1Number();
            if (!TextUtils.isEmpty(number)) {
                numbers.add(number);
            }
        } catch (SecurityException e) {
            // no permission to read the numbers
        }
        return numbers;
    }
}
