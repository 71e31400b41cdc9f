/*
 * Each call returns a new TSMAuthClient as the IAuthClient.
 */
package com.miui.tsmclient.net;

public class AuthClientFactory {
    public static IAuthClient createAuthClient() {
        return new TSMAuthClient();
    }
}
