/*
 * Holds what Gson parses from a bulletin list response; there are no setters, so only Gson fills
 * these fields.
 */
package com.miui.tsmclient.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bulletin list, parsed by Gson: {"bulletinList": [{"id": "..."}, ...]}.
 */
public class BulletinResponseInfo {
    @SerializedName("bulletinList")
    private List<BulletinInfo> mBulletinList;

    public List<BulletinInfo> getBulletinList() {
        // Null when the JSON has no bulletinList key.
        return mBulletinList;
    }

    public static class BulletinInfo {
        @SerializedName("id")
        private String mId;

        public String getId() {
            return mId;
        }
    }
}
