/*
 * Stand-in for the UnionPay payment SDK's entry point. startSEPay opens the SDK's pay screen for a
 * result under request code 10 (the code the app's pay tool reads results under); the stand-in's
 * screen always answers unpaid: answer(..) gives the result that screen returns, with pay_result
 * "cancel" unless a test has set another answer in code.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final String ACTION_SE_PAY = "com.unionpay.uppay.action.SE_PAY";
    public static final int REQUEST_CODE = 10;

    /** The pay_result the pay screen answers; only test code changes it. */
    public static String payResult = "cancel";

    public static void startSEPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        Intent intent = new Intent(ACTION_SE_PAY);
        intent.putExtra("spId", spId);
        intent.putExtra("sysProvider", sysProvider);
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("mode", mode);
        intent.putExtra("seType", seType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The result the pay screen gives back for the request it was started with. */
    public static Intent answer(Intent request) {
        Intent result = new Intent();
        result.putExtra("orderInfo", request.getStringExtra("orderInfo"));
        result.putExtra("pay_result", payResult);
        return result;
    }
}
