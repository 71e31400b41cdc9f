package com.miui.tsmclient.entity;

/**
 * What a read of a Mifare Classic tag found: its memory size in bytes, whether a sector is
 * encrypted, and how many sector keys are known.
 */
public class MifareTag {
    private final int mSize;
    private final boolean mHasEncryptionSector;
    private final int mKnownKeyCount;

    public MifareTag(int size, boolean hasEncryptionSector, int knownKeyCount) {
        mSize = size;
        mHasEncryptionSector = hasEncryptionSector;
        mKnownKeyCount = knownKeyCount;
    }

    /** A 1K tag or a smaller one. */
    public boolean isLessThan1k() {
        return mSize <= 1024;
    }

    public boolean hasEncryptionSector() {
        return mHasEncryptionSector;
    }

    public int getKnownKeyCount() {
        return mKnownKeyCount;
    }
}
