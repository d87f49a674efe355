package com.ralvavan.utils.crypto;

import android.util.Log;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption of magazine files, with the key bytes Crypto2.extractKey gives (the cipher the
 * app's ResourceStreamHelper uses for the same keys).
 */
public class AESUtils {

    /**
     * Wraps the stream so that reading it yields the decrypted bytes; null when the key cannot be
     * used.
     */
    public static InputStream decryptFile(InputStream inputStream, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new CipherInputStream(inputStream, cipher);
        } catch (Exception e) {
            Log.e("AESUtils", "Cannot decrypt file", e);
            return null;
        }
    }
}
