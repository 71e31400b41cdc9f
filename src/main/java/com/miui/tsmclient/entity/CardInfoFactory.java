package com.miui.tsmclient.entity;

import org.json.JSONObject;

/**
 * Makes the card object for a card type.
 */
public class CardInfoFactory {

    public static CardInfo makeCardInfo(String cardType, JSONObject data) {
        return new CardInfo(cardType);
    }
}
