/*
 * Holds UI display settings (a current-time string, an int delimiter, a validity-period flag and a
 * tag array) and moves them between three forms: Gson through the @SerializedName keys, org.json
 * through parse and serialize, and Android Parcels through writeToParcel and the Parcel
 * constructor. parse fills this same instance and returns it, so it can be chained after new
 * UIConfig(). The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.miui.tsmclient.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.tsm.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIConfig implements Parcelable, ObjectParser<UIConfig> {

    /**
     * Rebuilds instances from Parcels through the Parcel constructor, as the Parcelable contract
     * requires.
     */
    public static final Creator<UIConfig> CREATOR = new Creator<UIConfig>() {
        @Override
        public UIConfig createFromParcel(Parcel source) {
            return new UIConfig(source);
        }

        @Override
        public UIConfig[] newArray(int size) {
            return new UIConfig[size];
        }
    };

    private static final String KEY_SHOW_VALIDITY_PERIOD = "showValidityPeriod";
    public static final String KEY_CURRENT_TIME = "currentTime";
    public static final String KEY_TIME_DELIMITER = "timeDelimiter";
    public static final String KEY_TAG = "tag";

    @SerializedName(KEY_CURRENT_TIME)
    private String mCurrentTime;

    @SerializedName(KEY_TIME_DELIMITER)
    private int mTimeDelimiter;

    @SerializedName(KEY_SHOW_VALIDITY_PERIOD)
    private boolean isShowValidityPeriod;

    @SerializedName(KEY_TAG)
    private String[] mTag;

    public UIConfig() {
    }

    /**
     * Reads string, int, byte, then string array, matching writeToParcel; any change to either
     * order corrupts every later field.
     */
    public UIConfig(Parcel in) {
        mCurrentTime = in.readString();
        mTimeDelimiter = in.readInt();
        // Any non-zero byte reads as true, mirroring the 1/0 written in writeToParcel.
        isShowValidityPeriod = in.readByte() != 0;
        // Returns null when writeToParcel wrote a null array, so a missing tag list survives the
        // round trip.
        mTag = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCurrentTime() {
        return mCurrentTime;
    }

    public String[] getTag() {
        return mTag;
    }

    public int getTimeDelimiter() {
        return mTimeDelimiter;
    }

    public boolean isShowValidityPeriod() {
        return isShowValidityPeriod;
    }

    public JSONObject serialize() {
        JSONObject result = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null current time is left out
            // of the result.
            result.put(KEY_CURRENT_TIME, mCurrentTime);
            result.put(KEY_TIME_DELIMITER, mTimeDelimiter);
            result.put(KEY_SHOW_VALIDITY_PERIOD, isShowValidityPeriod);
            // A null tag array leaves the key out, and parse then keeps whatever mTag already
            // held.
            if (mTag != null) {
                JSONArray array = new JSONArray();
                for (String item : mTag) {
                    array.put(item);
                }
                result.put(KEY_TAG, array);
            }
        } catch (JSONException e) {
            Logger.error("serialize ui config", e);
        }
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCurrentTime);
        dest.writeInt(mTimeDelimiter);
        dest.writeByte((byte) (isShowValidityPeriod ? 1 : 0));
        dest.writeStringArray(mTag);
    }

    @Override
    public UIConfig parse(JSONObject source) {
        if (source != null) {
            mCurrentTime = source.optString(KEY_CURRENT_TIME);
            // Missing keys give defaults: optInt yields 0 and optBoolean yields false.
            mTimeDelimiter = source.optInt(KEY_TIME_DELIMITER);
            isShowValidityPeriod = source.optBoolean(KEY_SHOW_VALIDITY_PERIOD);
            JSONArray array = source.optJSONArray(KEY_TAG);
            // When the tag key is missing or not an array, mTag keeps its previous value rather
            // than being cleared.
            if (array != null) {
                int length = array.length();
                mTag = new String[length];
                for (int i = 0; i < length; i++) {
                    // Non-string items are turned into text, so [1, "a"] becomes {"1", "a"}.
                    mTag[i] = array.optString(i);
                }
            }
        }
        return this;
    }
}
