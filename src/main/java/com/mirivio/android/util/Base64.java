package com.mirivio.android.util;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base64 text to bytes and back (standard alphabet, encoded on one line).
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    /** Line breaks and other white space in the text are skipped. */
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }

    /**
     * Decodes the text into the file at the given path; returns whether it was written.
     */
    public static boolean decodeToFile(String text, String filename) {
        try (FileOutputStream out = new FileOutputStream(filename)) {
            out.write(decode(text));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
