package com.miui.tsmclient.common.net;

/**
 * The callback that secure requests take.
 */
public interface ResponseListener<T> extends RequestCallback<T> {
}
