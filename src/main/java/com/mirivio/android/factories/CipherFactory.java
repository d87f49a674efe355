package com.mirivio.android.factories;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FilenameUtils;

/**
 * Builds the ciphers of the app's at-rest encryption of downloaded audiobook files. AES in CTR mode, so a reader
 * can start decrypting at any block. The key comes from a digest of the first id, the IV from an MD5 digest of the
 * second. Files ending in "enc" use an MD5-derived key; files ending in "enc2", which the app writes now, a
 * SHA-256-derived one.
 */
public class CipherFactory {
    private static final String TAG = "CipherFactory";
    private static final String TRANSFORMATION = "AES/CTR/NoPadding";

    /** The cipher that encrypts a download as it is saved (the "enc2" format); null if it cannot be built. */
    public Cipher getContentEncryptionCipher(String keySource, String ivSource) {
        return getCipher(Cipher.ENCRYPT_MODE, getShaKey(keySource), getIv(ivSource));
    }

    /** The cipher that decrypts an "enc" file; null if it cannot be built. */
    public Cipher getContentDecryptionCipher(String keySource, String ivSource) {
        return getCipher(Cipher.DECRYPT_MODE, getKey(keySource), getIv(ivSource));
    }

    /** The cipher that decrypts an "enc2" file; null if it cannot be built. */
    public Cipher getContentDecryptionShaCipher(String keySource, String ivSource) {
        return getCipher(Cipher.DECRYPT_MODE, getShaKey(keySource), getIv(ivSource));
    }

    /** The key of the file's format (by its extension), from the given id. */
    public SecretKeySpec getSecretKeyForFile(File file, String keySource) {
        return "enc2".equals(FilenameUtils.getExtension(file.getPath())) ? getShaKey(keySource) : getKey(keySource);
    }

    /** The IV the file was written with, from the given id. */
    public IvParameterSpec getIvForFile(File file, String ivSource) {
        return getIv(ivSource);
    }

    private Cipher getCipher(int mode, SecretKeySpec key, IvParameterSpec iv) {
        try {
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key, iv);
            return cipher;
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "Unable to build the content cipher", e);
            return null;
        }
    }

    private SecretKeySpec getKey(String source) {
        return new SecretKeySpec(digest("MD5", source), "AES");
    }

    private SecretKeySpec getShaKey(String source) {
        return new SecretKeySpec(digest("SHA-256", source), "AES");
    }

    private IvParameterSpec getIv(String source) {
        return new IvParameterSpec(digest("MD5", source));
    }

    private static byte[] digest(String algorithm, String source) {
        try {
            return MessageDigest.getInstance(algorithm).digest(String.valueOf(source).getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
