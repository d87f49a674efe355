/*
 * Opens the file at the given path as a plain FileInputStream, returning its bytes unchanged.
 */
package com.mirivio.audiobook_player.data.datasource

import java.io.FileInputStream
import java.io.InputStream

internal class SimpleFileStreamProvider : FileStreamProvider {

    override fun getFileStream(filePath: String): InputStream = FileInputStream(filePath)
}
