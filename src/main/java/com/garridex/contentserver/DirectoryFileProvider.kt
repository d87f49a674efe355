/*
 * Reads book items as plain files under a directory and refuses any path that resolves outside
 * that directory.
 */
package com.garridex.contentserver

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Loads EPUB data from a directory.
 */
class DirectoryFileProvider : FileProvider {
    @Throws(IOException::class)
    override fun getFileWithinBook(targetFilePath: String, bookPath: String): ByteArray {
        return resolveWithinBook(targetFilePath, bookPath).readBytes()
    }

    override fun doesFileExist(targetFilePath: String, bookPath: String): Boolean {
        // Any failure, including a path outside the book, reports false rather than throwing.
        return try {
            resolveWithinBook(targetFilePath, bookPath).exists()
        } catch (e: Exception) {
            false
        }
    }

    @Throws(IOException::class)
    private fun resolveWithinBook(targetFilePath: String, bookPath: String): File {
        val baseDir = File(bookPath, "").canonicalFile
        // Canonical paths resolve "..", so "../other/x" under "/books/b" becomes "/books/other/x"
        // and is rejected. Adding the separator to the prefix stops "/books/bad/x" from passing as
        // inside "/books/b".
        val file = File(bookPath, targetFilePath).canonicalFile
        val basePrefix = if (baseDir.path.endsWith(File.separator)) baseDir.path else baseDir.path + File.separator
        if (file.path != baseDir.path && !file.path.startsWith(basePrefix)) {
            throw FileNotFoundException(targetFilePath)
        }
        return file
    }
}
