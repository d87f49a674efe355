/*
 * Opens a readable InputStream for a file path, throwing FileNotFoundException when it cannot.
 */
package com.mirivio.audiobook_player.data.datasource;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface FileStreamProvider {
    InputStream getFileStream(String filePath) throws FileNotFoundException;
}
