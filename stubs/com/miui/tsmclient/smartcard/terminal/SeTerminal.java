/*
 * Stand-in for the card-service library's secure-element terminal that a card is on: only its
 * CPLC, which comes from the setting nextpay.cplc (the one the card-service SDK stand-in answers
 * getCPLC from).
 */
package com.miui.tsmclient.smartcard.terminal;

public class SeTerminal {
    public String getCPLC() {
        return System.getProperty("nextpay.cplc");
    }
}
