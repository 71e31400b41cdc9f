/*
 * Contract for turning a string into ciphertext and back, with either direction able to fail with
 * CryptoException.
 */
package app.util;

import app.crypto.CryptoException;

public interface Crypto {

    String encrypt(String content) throws CryptoException;
    String decrypt(String content) throws CryptoException;

}
