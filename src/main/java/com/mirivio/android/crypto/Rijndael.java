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
