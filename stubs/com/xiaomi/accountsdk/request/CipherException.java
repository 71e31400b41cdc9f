/*
 * Stand-in for the account SDK's CipherException: a secure request that could not be signed (the account has no security value).
 */
package com.xiaomi.accountsdk.request;

public class CipherException extends Exception {
    public CipherException(String message) {
        super(message);
    }
}
