package com.miui.tsmclient.entity;

import app.tsm.util.DeviceInfo;
import app.tsm.util.TsmConfig;

import com.miui.tsmclient.smartcard.terminal.SeTerminal;

/**
 * A card of the given type, on this device.
 */
public class CardInfo {
    protected final String cardType;

    public CardInfo(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }

    public DeviceInfo getDeviceInfo() {
        return TsmConfig.getDeviceInfo();
    }

    /** The secure element the card is on. */
    public SeTerminal getTerminal() {
        return new SeTerminal();
    }
}
