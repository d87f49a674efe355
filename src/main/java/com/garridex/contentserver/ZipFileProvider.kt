/*
 * Reads entries from a book stored as a zip archive. Each call opens the archive and closes it
 * again.
 */
package com.garridex.contentserver

import android.os.Build

import androidx.annotation.RequiresApi

import java.io.IOException
import java.util.zip.ZipFile

class ZipFileProvider: FileProvider {
  @Throws(IOException::class)
  @RequiresApi(Build.VERSION_CODES.KITKAT)
  override fun getFileWithinBook(targetFilePath: String, bookPath: String): ByteArray {
    // Both the archive and the entry stream are closed by use, even when reading throws.
    return ZipFile(bookPath).use { zip ->
      zip.getInputStream(zip.getEntry(targetFilePath)).use { inputStream ->
        inputStream.readBytes()
      }
    }
  }

  override fun doesFileExist(targetFilePath: String, bookPath: String): Boolean {
    return try {
      val zip = ZipFile(bookPath)
      val exists = zip.getEntry(targetFilePath) != null
      zip.close()
      exists
    } catch (e: Exception) {
      false
    }
  }
}
