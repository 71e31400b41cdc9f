/*
 * Forwards to the trading records screen through an intent for that action, limited to this
 * package, that copies every extra of the launching intent.
 */
package com.miui.tsmclient.ui.records;

import android.content.Intent;

import com.miui.tsmclient.ui.WrapperActivity;

public class BankCardTradingRecordsActivity extends WrapperActivity {

    @Override
    protected Intent getTargetIntent() {
        Intent intent = new Intent("com.miui.tsmclient.action.MIPAY_TRADING_RECORDS");
        intent.setPackage("com.miui.tsmclient");
        intent.putExtras(getIntent());
        return intent;
    }
}
