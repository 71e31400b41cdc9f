/*
 * Stand-in for the account SDK's InvalidResponseException: a secure request's response that could not be read.
 */
package com.xiaomi.accountsdk.request;

public class InvalidResponseException extends Exception {
    public InvalidResponseException(String message) {
        super(message);
    }
}
