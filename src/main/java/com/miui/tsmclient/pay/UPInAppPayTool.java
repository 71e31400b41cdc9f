/*
 * Drives UnionPay secure-element payments through three steps. isSupport asks MiTsmManager for a
 * status and checks its value. pay parses a JSON extra string and launches
 * UPPayAssistEx.startSEPay. parsePayResult maps the returned "pay_result" string to an int code.
 * Fixed code values are shared across these methods: 0 means success or a started payment, -2
 * means bad input, -1 means failure, and 11 means cancel.
 */
package com.miui.tsmclient.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.miui.tsmclient.entity.CardInfo;
import com.miui.tsmclientsdk.MiTsmManager;
import com.unionpay.UPPayAssistEx;

import com.miui.tsmclient.util.LogUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UPInAppPayTool implements IPayTool {

    private static final int REQUEST_CODE = 10;

    private static final String JSON_SP_ID = "spId";
    private static final String JSON_SYS_PROVIDER = "sysProvider";
    private static final String JSON_ORDER_INFO = "orderInfo";
    private static final String JSON_MODE = "mode";
    private static final String RESULT_SUCCESS = "success";
    private static final String RESULT_CANCEL = "cancel";
    private static final String RESULT_FAIL = "fail";
    private static final String SE_TYPE_MI = "25";

    @Override
    public int getPayRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public boolean isSupport(Context context) {
        boolean support = false;
        MiTsmManager miTsmManager = MiTsmManager.getInstance();
        try {
            // This call blocks for up to 3000 ms. A timeout or any other exception is logged and
            // leaves support false.
            Bundle result = miTsmManager.getMiPayStatus(context).getResult(3000L, TimeUnit.MILLISECONDS);

            if (result != null) {
                int status = result.getInt("mipay_status");
                // Only status values 6 or 2 count as supported. Any other value, or a null bundle,
                // returns false.
                support = status == 6 || status == 2;
            }
        } catch (Exception e) {
            LogUtils.error("failed to check UPInAppPayTool availability", e);
        }

        return support;
    }

    @Override
    public int parsePayResult(Context context, CardInfo cardInfo, Bundle result) {
        // A missing bundle returns -2, the same code pay uses for bad input.
        if (result == null) {
            return -2;
        }
        String payResult = result.getString("pay_result");
        LogUtils.debug("UPInAppPayTool result: " + payResult);
        if (RESULT_SUCCESS.equals(payResult)) {
            return 0;
        }

        if (RESULT_CANCEL.equals(payResult)) {
            return 11;
        }

        // "fail", an unknown string, or an absent key all map to -1.
        return -1;
    }

    @Override
    public int pay(Activity activity, String payExtraString, Bundle options) {
        LogUtils.debug("UPInAppPayTool payExtraString: " + payExtraString);
        String mode;
        // A null or empty extra is rejected before any JSON parsing.
        if (TextUtils.isEmpty(payExtraString)) {
            return -2;
        }
        try {
            JSONObject jsonObject = new JSONObject(payExtraString);
            String spId = jsonObject.optString(JSON_SP_ID);
            String systemProvider = jsonObject.optString(JSON_SYS_PROVIDER);
            // orderInfo is the only required field. If it is absent, getString throws
            // JSONException and the method returns -2. The optString fields fall back to ""
            // instead.
            String orderInfo = jsonObject.getString(JSON_ORDER_INFO);
            mode = jsonObject.optString(JSON_MODE);
            // SE_TYPE_MI is always passed as the SE type argument. Returning 0 afterwards only
            // means the payment screen was launched; its outcome arrives later through
            // parsePayResult.
            UPPayAssistEx.startSEPay(activity, spId, systemProvider, orderInfo, mode, SE_TYPE_MI);
        } catch (JSONException e) {
            LogUtils.error("failed to parse pay extra for UPInAppPayTool", e);
            return -2;
        }
        return 0;
    }
}
