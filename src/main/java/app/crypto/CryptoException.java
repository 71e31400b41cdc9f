package app.crypto;

/**
 * Encryption or decryption failed.
 */
public class CryptoException extends Exception {
    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
