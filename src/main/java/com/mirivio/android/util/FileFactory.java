package com.mirivio.android.util;

import java.io.File;

/**
 * Each call returns a new File object; nothing touches the filesystem.
 */
public class FileFactory {

    FileFactory() {
    }

    /**
     * Constructs a new file using the specified path.
     * @param path the path to be used for the file.
     */
    public File create(String path) {
        return new File(path);
    }
    
    public File create(String dir, String child) {
        return new File(dir, child);
    }
}
