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
 * Builds the AES ciphers that encrypt downloaded content on this device and decrypt it again. The
 * key and IV come from the seeds the callers pass (the device's Android ID). Files ending in
 * "enc2" use a SHA-256 key, older "enc" files an MD5 key. CTR mode keeps the stream seekable. A
 * cipher that cannot be built comes back as null.
 */
public class CipherFactory {

    private static final String TRANSFORMATION = "AES/CTR/NoPadding";

    public Cipher getContentEncryptionCipher(String keySeed, String ivSeed) {
        return create(Cipher.ENCRYPT_MODE, shaKey(keySeed), iv(ivSeed));
    }

    public Cipher getContentDecryptionCipher(String keySeed, String ivSeed) {
        return create(Cipher.DECRYPT_MODE, md5Key(keySeed), iv(ivSeed));
    }

    public Cipher getContentDecryptionShaCipher(String keySeed, String ivSeed) {
        return create(Cipher.DECRYPT_MODE, shaKey(keySeed), iv(ivSeed));
    }

    public SecretKeySpec getSecretKeyForFile(File file, String keySeed) {
        return file.getName().endsWith(".enc2") ? shaKey(keySeed) : md5Key(keySeed);
    }

    public IvParameterSpec getIvForFile(File file, String ivSeed) {
        return iv(ivSeed);
    }

    private static Cipher create(int mode, SecretKeySpec key, IvParameterSpec iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key, iv);
            return cipher;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static SecretKeySpec shaKey(String seed) {
        return new SecretKeySpec(Arrays.copyOf(digest("SHA-256", seed), 16), "AES");
    }

    private static SecretKeySpec md5Key(String seed) {
        return new SecretKeySpec(digest("MD5", seed), "AES");
    }

    private static IvParameterSpec iv(String seed) {
        return new IvParameterSpec(digest("MD5", new StringBuilder(String.valueOf(seed)).reverse().toString()));
    }

    private static byte[] digest(String algorithm, String seed) {
        try {
            return MessageDigest.getInstance(algorithm).digest(String.valueOf(seed).getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
