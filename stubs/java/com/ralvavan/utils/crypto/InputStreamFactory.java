/* Stand-in for the ZAve engine's stream factory (outside code, not in the tree): only the members called. */
package com.ralvavan.utils.crypto;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens the engine's files; a missing file gives null. It is set up for an issue's folder and key, which it keeps
 * until released; the files are opened as they are stored (no decryption).
 */
public class InputStreamFactory {
    private static final InputStreamFactory INSTANCE = new InputStreamFactory();
    private String basePath;
    private String key;

    public static InputStreamFactory getInstance() {
        return INSTANCE;
    }

    public static InputStreamFactory getInstance(String basePath, String key) {
        INSTANCE.basePath = basePath;
        INSTANCE.key = key;
        return INSTANCE;
    }

    public static void release() {
        INSTANCE.basePath = null;
        INSTANCE.key = null;
    }

    public InputStream createInputStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
