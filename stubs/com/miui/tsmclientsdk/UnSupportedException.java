/*
 * Stand-in for the card-service SDK's exception for a request the card service does not support.
 */
package com.miui.tsmclientsdk;

public class UnSupportedException extends Exception {

    public UnSupportedException(String message) {
        super(message);
    }
}
