/*
 * Stand-in for the companion card-service app's SDK entry point. The card service is a host
 * program, so its answers come from settings a run or a test sets (system properties): the CPLC
 * from nextpay.cplc; the mi pay status from nextpay.mipayStatus (with key_result_code from
 * nextpay.mipayResult, default 0); the in-app transaction's result code from nextpay.inAppResult;
 * the pay-result notice's result code from nextpay.notifyResult. A request whose setting is unset
 * fails with UnSupportedException, as on a device without the card service.
 */
package com.miui.tsmclientsdk;

import android.content.Context;
import android.os.Bundle;

public class MiTsmManager {
    private static final MiTsmManager instance = new MiTsmManager();

    public static MiTsmManager getInstance() {
        return instance;
    }

    public MiTsmFuture<Bundle> getCPLC(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("key_cplc_data", System.getProperty("nextpay.cplc"));
        return new MiTsmFuture<>(bundle);
    }

    public MiTsmFuture<Bundle> getMiPayStatus(Context context) {
        String status = System.getProperty("nextpay.mipayStatus");
        if (status == null) {
            return MiTsmFuture.failed(new UnSupportedException("mi pay status"));
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_result_code", Integer.parseInt(System.getProperty("nextpay.mipayResult", "0")));
        bundle.putInt("mipay_status", Integer.parseInt(status));
        return new MiTsmFuture<>(bundle);
    }

    /** Answers with the transaction data it was given, the channel and the result code. */
    public MiTsmFuture<Bundle> requestInAppTransaction(Context context, Bundle transData, MiTsmConstants.Channel channel) {
        return answer("nextpay.inAppResult", transData, "channel", channel.name());
    }

    /** Answers with the pay result it was given and the result code. */
    public MiTsmFuture<Bundle> notifyPayResult(Context context, Bundle payResult) {
        return answer("nextpay.notifyResult", payResult, null, null);
    }

    private static MiTsmFuture<Bundle> answer(String setting, Bundle input, String key, String value) {
        String code = System.getProperty(setting);
        if (code == null) {
            return MiTsmFuture.failed(new UnSupportedException(setting));
        }
        Bundle bundle = new Bundle(input);
        if (key != null) {
            bundle.putString(key, value);
        }
        bundle.putInt("key_result_code", Integer.parseInt(code));
        return new MiTsmFuture<>(bundle);
    }
}
