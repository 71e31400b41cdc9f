/*
 * Turns a JSON string into a set of flags that say what a card transfer allows, with an optional
 * text, and exposes them through getters; Gson fills the private fields by their @SerializedName
 * keys.
 */
package com.miui.tsmclient.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TransferExtra {

    @SerializedName("deletable")
    private boolean mDeletable;
    @SerializedName("returnable")
    private boolean mReturnable;
    @SerializedName("showBalance")
    private boolean mShowBalance;
    @SerializedName("supportAfterSale")
    private boolean mSupportAfterSale;
    @SerializedName("transferable")
    private boolean mTransferable;
    @SerializedName("untransferableDesc")
    private String mUntransferableDesc;

    /**
     * Gson returns null for null input and throws JsonSyntaxException on malformed JSON; keys
     * missing from the JSON leave booleans false and the description null.
     */
    public static TransferExtra get(String resultInfo) {
        return new Gson().fromJson(resultInfo, TransferExtra.class);
    }

    public String getUntransportableDesc() {
        return mUntransferableDesc;
    }

    public boolean isDeletable() {
        return mDeletable;
    }

    public boolean isReturnable() {
        return mReturnable;
    }

    public boolean isShowBalance() {
        return mShowBalance;
    }

    public boolean isSupportAfterSale() {
        return mSupportAfterSale;
    }

    public boolean isTransferable() {
        return mTransferable;
    }

}
