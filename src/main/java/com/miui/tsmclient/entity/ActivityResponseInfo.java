package com.miui.tsmclient.entity;

/**
 * The answer to an activity event query, parsed from the response's data by Gson. Nothing reads
 * its fields, so it has none.
 */
public class ActivityResponseInfo {
}
