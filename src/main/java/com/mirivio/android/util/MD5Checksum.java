/*
 * Feeds the stream to an MD5 digest in 8 KB chunks, then writes each of the 16 digest bytes as two
 * lowercase hex digits.
 */
package com.mirivio.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a stream's contents as 32 hex digits. The stream is read to its end and closed.
 */
public final class MD5Checksum {

    private MD5Checksum() {
    }

    private static byte[] createChecksum(InputStream input) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try {
            byte[] buffer = new byte[8192];
            int read;
            // Only the bytes actually read are hashed, so a short last chunk adds no stale buffer
            // bytes; -1 marks the end of the stream.
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            input.close();
        }
        return digest.digest();
    }

    public static String getMD5Checksum(InputStream input) throws IOException, NoSuchAlgorithmException {
        byte[] checksum = createChecksum(input);
        StringBuilder result = new StringBuilder(checksum.length * 2);
        for (byte b : checksum) {
            // Masking makes the byte 0..255, so -1 prints as ff, not ffffffff; %02x pads, so 10
            // prints as 0a.
            result.append(String.format("%02x", b & 0xff));
        }
        return result.toString();
    }
}
