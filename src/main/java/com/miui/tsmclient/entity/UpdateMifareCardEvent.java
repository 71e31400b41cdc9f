package com.miui.tsmclient.entity;

/**
 * EventBus event telling that the mifare (door) cards changed and should be reloaded.
 */
public class UpdateMifareCardEvent {

    @Override
    public String toString() {
        return "UpdateMifareCardEvent";
    }
}
