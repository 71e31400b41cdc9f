package com.miui.tsmclient.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.miui.tsmclient.entity.CardInfo;

/**
 * A way to pay: starts the payment and reads its result, which comes back to the activity under
 * getPayRequestCode().
 */
public interface IPayTool {
    int getPayRequestCode();

    boolean isSupport(Context context);

    int parsePayResult(Context context, CardInfo cardInfo, Bundle result);

    int pay(Activity activity, String payExtraString, Bundle options);
}
