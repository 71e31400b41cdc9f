package com.miui.tsmclient.util;

import app.tsm.util.IoUtils;

/**
 * The card service's name for {@link IoUtils}: closeQuietly closes a stream or cursor, if there is
 * one, and only logs a failure.
 */
public class IOUtils extends IoUtils {
}
