/*
 * Stand-in for the card-service library's secure-element error (SmartMxError): a code and a
 * message carried back through a Parcel.
 */
package com.miui.tsmclient.smartcard.terminal;

import android.os.Parcel;

public class SmartMxError {
    private int mCode;
    private String mMessage;

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCode);
        dest.writeString(mMessage);
    }

    public void readFromParcel(Parcel source) {
        mCode = source.readInt();
        mMessage = source.readString();
    }
}
