package com.miui.nextpay.hybrid.interceptor;

import android.app.Activity;
import android.content.Intent;

public class BankToken2Interceptor implements Interceptor{

    @Override
    public boolean intercept(Activity activity, String url) {
        // This is a case-sensitive prefix test on the untrimmed url. The whole url goes back to
        // the caller as "callBackUrl".
        if(url.startsWith("tsmclient://token2")){
            Intent intent = new Intent();
            intent.putExtra("callBackUrl",url);
            activity.setResult(Activity.RESULT_OK,intent);
            activity.finish();
            return true;
        }
        return false;
    }
}
