/*
 * Carries settings for collecting data from a MifareTag: a sector limit, group and per-group
 * sample counts, a distance count, an SE vendor string and a minimum known-key count. Gson fills
 * it through the @SerializedName keys, and it is passed between components as a Parcelable.
 * isAvailable decides whether a given tag qualifies. The Parcel constructor reads the six fields
 * in the order writeToParcel writes them, which differs from the declaration order.
 */
package com.miui.tsmclient.entity.doorcardv3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.miui.tsmclient.entity.MifareTag;

import app.tsm.util.Logger;

public class CollectionDataConfig implements Parcelable {

    public static final Creator<CollectionDataConfig> CREATOR = new Creator<CollectionDataConfig>() {
        @Override
        public CollectionDataConfig createFromParcel(Parcel source) {
            return new CollectionDataConfig(source);
        }

        @Override
        public CollectionDataConfig[] newArray(int size) {
            return new CollectionDataConfig[size];
        }
    };
    @SerializedName("distancesNumber")
    private int mDistancesNumber;
    /**
     * Has no getter; it is read only by isAvailable as the lowest acceptable known-key count.
     */
    @SerializedName("leastKnownKeys")
    private int mLeastKnownKeys;
    @SerializedName("maxSectors")
    private int mMaxSectors;
    @SerializedName("seVendor")
    private String mSeVendor;
    @SerializedName("groupsOfSector")
    private int mSectorGroup;
    @SerializedName("samplesOfGroup")
    private int mSectorGroupSamples;

    /**
     * Reads max sectors, group, samples, distances, vendor, then least known keys; this order must
     * stay in step with writeToParcel.
     */
    protected CollectionDataConfig(Parcel in) {
        mMaxSectors = in.readInt();
        mSectorGroup = in.readInt();
        mSectorGroupSamples = in.readInt();
        mDistancesNumber = in.readInt();
        mSeVendor = in.readString();
        mLeastKnownKeys = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDistancesNumber() {
        return mDistancesNumber;
    }

    public int getMaxSectors() {
        return mMaxSectors;
    }

    public String getSeVendor() {
        return mSeVendor;
    }

    public int getSectorGroup() {
        return mSectorGroup;
    }

    public int getSectorGroupSamples() {
        return mSectorGroupSamples;
    }

    /**
     * A tag qualifies only if all three checks hold; a null tag throws NullPointerException at the
     * first call.
     */
    public boolean isAvailable(MifareTag tag) {
        int knownKeyCount = tag.getKnownKeyCount();
        Logger.info("tag knownKeyCount:" + knownKeyCount + ", leastKnownKeys:" + mLeastKnownKeys);
        // If leastKnownKeys was absent from the JSON, the field is 0, so any non-negative count
        // passes. Example: a count of 3 against a minimum of 2 passes only when the tag is also
        // under 1k and has an encryption sector.
        return tag.isLessThan1k() && tag.hasEncryptionSector()
                && knownKeyCount >= mLeastKnownKeys;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads.
        dest.writeInt(mMaxSectors);
        dest.writeInt(mSectorGroup);
        dest.writeInt(mSectorGroupSamples);
        dest.writeInt(mDistancesNumber);
        dest.writeString(mSeVendor);
        dest.writeInt(mLeastKnownKeys);
    }
}
