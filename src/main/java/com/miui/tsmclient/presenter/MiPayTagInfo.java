/*
 * Holds what is read from an NFC tag's NDEF message, turns it into the request URL for a tag
 * lookup, and can be passed between components as a Parcelable. parseMessage checks the record
 * layout and sets the tag flag. It then either takes a URL embedded in the payload or splits the
 * payload into id, count and info fields. getRequestUrl returns that URL when no id was split out,
 * and otherwise builds a query from the three fields plus an open flag.
 */
package com.miui.tsmclient.presenter;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.tsm.util.Logger;

import java.nio.charset.StandardCharsets;

public class MiPayTagInfo implements Parcelable {

    public static final Parcelable.Creator<MiPayTagInfo> CREATOR = new Parcelable.Creator<MiPayTagInfo>() {
        @Override
        public MiPayTagInfo createFromParcel(Parcel source) {
            return new MiPayTagInfo(source);
        }

        @Override
        public MiPayTagInfo[] newArray(int size) {
            return new MiPayTagInfo[size];
        }
    };
    private boolean upTag;
    private String tagId;
    private String tagInfo;
    private String tagCount;
    /**
     * Default result of getRequestUrl; parseTagUrl may overwrite it, and it is written to the
     * parcel.
     */
    private String url = "https://qr.95516.com/nfctag/getNfcTagInfo?";

    /**
     * With tagInfo "ab", tagId "X1" and tagCount "7", it appends
     * nfcTag=ab&nfcTagID=X1&nfcTagCount=7&isOpen= and one of two fixed codes to the fixed base
     * address. A null or empty id, as after a successful parseTagUrl, returns the url field
     * instead.
     */
    public String getRequestUrl(boolean isSupport) {

        String url;

        if (TextUtils.isEmpty(tagId)) {
            url = this.url;
        } else {

            StringBuilder builder = new StringBuilder();
            builder.append("https://qr.95516.com/nfctag/getNfcTagInfo?");// 目前接口地址是固定的
            builder.append(joinParam("nfcTag", tagInfo)).append("&");
            builder.append(joinParam("nfcTagID", tagId)).append("&");
            builder.append(joinParam("nfcTagCount", tagCount)).append("&");
            builder.append(joinParam("isOpen", isSupport ? "110003" : "010003"));
            url = builder.toString();
        }
        Logger.debug("TagPay request url: " + url);
        return url;
    }

    private String joinParam(String key, String value) {
        StringBuilder builder = new StringBuilder();
        builder.append(key).append("=").append(value);
        return builder.toString();
    }

    private String decodeUtf8(byte[] array, int offset, int length) {
        return new String(array, offset, length, StandardCharsets.UTF_8);
    }

    /**
     * Positions are character indexes in the decoded text, not byte offsets. Characters 36-37 must
     * be "90", and characters 38-39 are read as a decimal length. For example, "12" takes
     * characters 40-51 as the URL and needs at least 52 characters. A non-numeric or negative
     * length, or text that is too short, returns false and leaves url unchanged.
     */
    private boolean parseTagUrl(byte[] array) {
        String data = decodeUtf8(array, 0, array.length);
        Logger.info("data = " + data);
        // tagInfo中的application type
        if (38 >= data.length()) {
            return false;
        }
        String type = data.substring(36, 38);
        if (!"90".equals(type)) {
            return false;
        }
        // tagInfo中的tagUrlLen
        if (40 > data.length()) {
            return false;
        }
        int length;
        try {
            length = Integer.parseInt(data.substring(38, 40));
        } catch (NumberFormatException e) {
            return false;
        }
        if (length < 0) {
            return false;
        }
        // tagInfo中的tagUrl
        int endIndex = 40 + length;
        if (endIndex > data.length()) {
            return false;
        }
        url = data.substring(40, endIndex);
        return true;
    }

    public boolean isUpTag() {
        return upTag;
    }

    public void parseMessage(NdefMessage ndefMessage) {
        // A null message returns early and keeps any earlier upTag value.
        if (ndefMessage == null) {
            return;
        }
        NdefRecord[] records = ndefMessage.getRecords();
        if (records.length < 2) {
            upTag = false;
            return;
        }
        NdefRecord content = records[0];
        String value = decodeUtf8(content.getType(), 0, content.getType().length);
        if (!"application/com.tag.tagpay".equals(value)) {
            upTag = false;
            return;
        }
        byte[] array = records[1].getPayload();
        if (array.length < 25) {
            upTag = false;
            return;
        }
        // Set before parsing, so the flag stays true whichever branch below runs.
        upTag = true;
        if (parseTagUrl(array)) {
            return;
        }
        // Byte offsets: the id is bytes 3-16, the count is bytes 18-23 and the info runs from byte
        // 24 to the end, which the 25-byte minimum keeps non-empty.
        tagId = decodeUtf8(array, 3, 14);
        tagCount = decodeUtf8(array, 18, 6);
        tagInfo = decodeUtf8(array, 24, array.length - 24);
    }

    @Override
    public String toString() {
        // Leaves out the url field.
        return "MiPayTagInfo{" +
                "mIsUPTag=" + upTag +
                ", mTagId='" + tagId + '\'' +
                ", mTagInfo='" + tagInfo + '\'' +
                ", mTagCount='" + tagCount + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.upTag ? (byte) 1 : (byte) 0);
        dest.writeString(this.tagId);
        dest.writeString(this.tagInfo);
        dest.writeString(this.tagCount);
        dest.writeString(this.url);
    }

    private MiPayTagInfo(Parcel in) {
        this.upTag = in.readByte() != 0;
        this.tagId = in.readString();
        this.tagInfo = in.readString();
        this.tagCount = in.readString();
        this.url = in.readString();
    }

    public MiPayTagInfo() {

    }
}
