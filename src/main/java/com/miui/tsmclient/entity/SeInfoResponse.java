package com.miui.tsmclient.entity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/**
 * The companion app's answer about the secure element.
 */
public class SeInfoResponse {

    /**
     * The secure element's CPLC and the user id it belongs to, as the JSON
     * {"cplc":"..","userId":".."}.
     */
    public static class ResponseData {
        @SerializedName("cplc")
        private String mCplc;
        @SerializedName("userId")
        private String mUserId;

        /**
         * Returns null for null, empty or malformed input.
         */
        public static ResponseData fromJson(String json) {
            try {
                return new Gson().fromJson(json, ResponseData.class);
            } catch (JsonParseException e) {
                return null;
            }
        }

        public String getCplc() {
            return mCplc;
        }

        public String getUserId() {
            return mUserId;
        }
    }
}
