package com.mirivio.android;

/**
 * Book content could not be decrypted or read back into usable form.
 */
public class DecryptionErrorException extends RuntimeException {

    public DecryptionErrorException(String message) {
        super(message);
    }

    public DecryptionErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
