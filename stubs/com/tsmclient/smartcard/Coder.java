/*
 * Stand-in for the smart-card library's Coder: hex digests of strings.
 */
package com.tsmclient.smartcard;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Coder {

    public static String hashDeviceInfo(String info) {
        return digest("SHA-256", info);
    }

    public static String encodeMD5(String value) {
        return digest("MD5", value);
    }

    private static String digest(String algorithm, String value) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
