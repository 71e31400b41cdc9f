package com.miui.tsmclient.entity;

import android.os.Bundle;

/**
 * The pay result reported back to the card service after an in-app transaction.
 */
public class InAppPayResult {

    /**
     * The transaction's answer with its outcome as pay_result: "success" for result code 0, else
     * "fail".
     */
    public static Bundle assemblePayResult(Bundle transactionResult) {
        Bundle payResult = new Bundle(transactionResult);
        payResult.putString("pay_result", transactionResult.getInt("key_result_code", -1) == 0 ? "success" : "fail");
        return payResult;
    }
}
