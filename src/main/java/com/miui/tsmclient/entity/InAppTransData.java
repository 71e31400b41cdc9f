package com.miui.tsmclient.entity;

import android.os.Bundle;

/**
 * The transaction data handed to the card service for an in-app payment.
 */
public class InAppTransData {

    /**
     * The pay URL's parameters are the transaction data, less frontUrl, the page this app returns
     * to afterwards.
     */
    public static Bundle transitionToInAppTransDataBundle(Bundle urlBundle) {
        Bundle transData = new Bundle(urlBundle);
        transData.remove("frontUrl");
        return transData;
    }
}
