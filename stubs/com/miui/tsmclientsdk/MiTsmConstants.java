/*
 * Stand-in for the card-service SDK's constants: the pay channels.
 */
package com.miui.tsmclientsdk;

public class MiTsmConstants {

    public enum Channel {
        UP
    }
}
