/*
 * Builds the string to sign, hashes it with SHA-1 and Base64-encodes the digest; it is visible
 * only within its package.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: SHA-1 over "METHOD&path&k1=v1&k2=v2...&nonce" (params sorted by key),
 * Base64 without line breaks.
 */
class SignatureHelper {

    static String generateSignature(String method, String path, Map<String, String> params, String nonce) {
        // The method is upper-cased, so "get" and "GET" give the same signature.
        StringBuilder sb = new StringBuilder(method.toUpperCase()).append('&').append(path);
        if (params != null) {
            // Copying into a TreeMap sorts by key whatever the map's own order: {b=2, a=1} appends
            // "&a=1&b=2". Values are appended as they are, unescaped; a null map adds nothing.
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                sb.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        sb.append('&').append(nonce);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is required on every Java platform, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
