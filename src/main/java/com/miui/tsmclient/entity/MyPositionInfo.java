package com.miui.tsmclient.entity;

/**
 * The user's position info, parsed by Gson. Nothing reads its fields, so it has none.
 */
public class MyPositionInfo {
}
