/* Stand-in for the ZAve engine's stream factory (outside code, not in the tree): only the members called. */
package com.ralvavan.utils.crypto;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** Opens the engine's files; a missing file gives null. */
public class InputStreamFactory {
    private static final InputStreamFactory INSTANCE = new InputStreamFactory();

    public static InputStreamFactory getInstance() {
        return INSTANCE;
    }

    public InputStream createInputStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
