package com.garridex.contentserver;

import java.io.IOException;

/**
 * Gives access to the files contained in a book.
 */
public interface FileProvider {

    /**
     * Checks if the provided filePath points to an existing file.
     * @param filePath The filePath in the book which should be tested
     * @return true if the file exists, false otherwise.
     */
    boolean doesFileExist(String contentLocation, String filePath);

    /**
     * Retrieves the file specified in the filePath
     * @param filePath The filePath in the book which should be read
     * @return byte[] containing the raw file bytes.
     * @throws IOException if the file could not be read
     */
    byte[] getFileWithinBook(String contentLocation, String filePath)  throws IOException;
}
