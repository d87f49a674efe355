package com.mirivio.android.factories;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Ciphers for the downloaded audiobook files kept encrypted on the device. The files are AES in
 * counter mode (so a reader can start anywhere in a file), keyed from a device-bound seed: ".enc"
 * files with an MD5-derived key, ".enc2" files (all new downloads) with a SHA-256-derived key.
 * The IV is derived from the key. Returns null when the platform lacks the cipher.
 */
public class CipherFactory {

    private static final String TRANSFORMATION = "AES/CTR/NoPadding";
    private static final String SHA_ENCRYPTED_EXTENSION = ".enc2";

    /** Decrypts ".enc" files. */
    public Cipher getContentDecryptionCipher(String keySeed, String ivSeed) {
        return createCipher(Cipher.DECRYPT_MODE, false, keySeed, ivSeed);
    }

    /** Decrypts ".enc2" files. */
    public Cipher getContentDecryptionShaCipher(String keySeed, String ivSeed) {
        return createCipher(Cipher.DECRYPT_MODE, true, keySeed, ivSeed);
    }

    /** Encrypts new downloads, which are saved as ".enc2" files. */
    public Cipher getContentEncryptionCipher(String keySeed, String ivSeed) {
        return createCipher(Cipher.ENCRYPT_MODE, true, keySeed, ivSeed);
    }

    /** The key the file was encrypted with, chosen by its extension. */
    public SecretKeySpec getSecretKeyForFile(File file, String keySeed) {
        return new SecretKeySpec(deriveKey(isShaEncrypted(file), keySeed), "AES");
    }

    /** The IV the file was encrypted with, chosen by its extension. */
    public IvParameterSpec getIvForFile(File file, String ivSeed) {
        return new IvParameterSpec(deriveIv(isShaEncrypted(file), ivSeed));
    }

    private static boolean isShaEncrypted(File file) {
        return file.getName().endsWith(SHA_ENCRYPTED_EXTENSION);
    }

    private static Cipher createCipher(int mode, boolean sha, String keySeed, String ivSeed) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(deriveKey(sha, keySeed), "AES"), new IvParameterSpec(deriveIv(sha, ivSeed)));
            return cipher;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static byte[] deriveKey(boolean sha, String keySeed) {
        return digest(sha, keySeed.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] deriveIv(boolean sha, String ivSeed) {
        return digest(sha, deriveKey(sha, ivSeed));
    }

    /** The first 16 bytes of the MD5 or SHA-256 digest. */
    private static byte[] digest(boolean sha, byte[] input) {
        try {
            byte[] digest = MessageDigest.getInstance(sha ? "SHA-256" : "MD5").digest(input);
            return Arrays.copyOf(digest, 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
