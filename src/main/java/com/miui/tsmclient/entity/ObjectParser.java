package com.miui.tsmclient.entity;

import org.json.JSONObject;

/**
 * Builds an entity from its JSON form.
 */
public interface ObjectParser<T> {
    T parse(JSONObject source);
}
