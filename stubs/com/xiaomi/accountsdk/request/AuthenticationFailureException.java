/*
 * Stand-in for the account SDK's AuthenticationFailureException: the server did not accept the account's credentials (HTTP 401).
 */
package com.xiaomi.accountsdk.request;

public class AuthenticationFailureException extends Exception {
    public AuthenticationFailureException(String message) {
        super(message);
    }
}
