package com.mirivio.android.crypto;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Rijndael (AES) block cipher as Crypto2 uses it: a session key made from raw key bytes, then
 * one block decrypted at a time.
 */
public class Rijndael {

    public Object makeKey(byte[] key, int blockSize) throws InvalidKeyException {
        if (key == null || (key.length != 16 && key.length != 24 && key.length != 32) || blockSize != 16) {
            throw new InvalidKeyException("Unsupported key or block size");
        }
        return new SecretKeySpec(key, "AES");
    }

    public void decrypt(byte[] in, int inOffset, byte[] out, int outOffset, Object sessionKey, int blockSize) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, (SecretKeySpec) sessionKey);
            cipher.doFinal(in, inOffset, blockSize, out, outOffset);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
