package com.miui.tsmclient.entity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * EventBus event for a trading record that a "transaction" push brought; it carries the push
 * message's extra fields.
 */
public class TradingRecordEvent {
    private final Map<String, String> mRecord;

    public TradingRecordEvent(Map<String, String> record) {
        mRecord = new HashMap<>(record);
    }

    /** The record fields as one JSON object. */
    public static String toJson(TradingRecordEvent event) {
        return new Gson().toJson(event.mRecord);
    }

    @Override
    public String toString() {
        return "TradingRecordEvent" + mRecord;
    }
}
