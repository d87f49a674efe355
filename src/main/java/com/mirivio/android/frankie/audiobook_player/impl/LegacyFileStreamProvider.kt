/*
 * Opens audiobook files for the player as input streams and decrypts them as they are read when
 * needed. The file extension picks the path. Files ending in "enc" or "enc2" get a streaming
 * cipher stream built from a decryption cipher plus a per-file key and IV, all derived with the
 * device's Android ID. Any other file is read as is.
 */
package com.mirivio.android.frankie.audiobook_player.impl

import com.mirivio.android.audio.player.StreamingCipherInputStream
import com.mirivio.android.factories.CipherFactory
import com.mirivio.android.providers.device.UniqueIdProvider
import com.mirivio.audiobook_player.data.datasource.FileStreamProvider

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

import javax.crypto.Cipher

import org.apache.commons.io.FilenameUtils

class LegacyFileStreamProvider(private val uniqueIdProvider: UniqueIdProvider) : FileStreamProvider {
    /**
     * One cipher factory is created per provider and reused for every stream it opens.
     */
    private val cipherFactory = CipherFactory()

    @Throws(FileNotFoundException::class)
    override fun getFileStream(filePath: String): InputStream {
        // The checks compare the text after the last dot exactly. So "book.mp3.enc" takes the
        // first branch, "book.enc2" the second, and "book.ENC" or a name with no extension falls
        // through to the plain stream.
        return when {
            isFileEncrypted(File(filePath)) -> getEncryptedFile(
                filePath,
                cipherFactory.getContentDecryptionCipher(
                    uniqueIdProvider.androidId,
                    uniqueIdProvider.androidId,
                )!!
            )

            isFileShaEncrypted(File(filePath)) -> getEncryptedFile(
                filePath,
                cipherFactory.getContentDecryptionShaCipher(
                    uniqueIdProvider.androidId,
                    uniqueIdProvider.androidId,
                )!!
            )

            else -> getPlainFile(filePath)
        }
    }

    @Throws(FileNotFoundException::class)
    private fun getEncryptedFile(filePath: String, cipher: Cipher): InputStream {
        val file = File(filePath)
        // The file is opened before the key and IV are derived, so a missing file throws
        // FileNotFoundException at this point.
        val inStream = FileInputStream(file)
        // The key and IV are derived for this particular file together with the Android ID, then
        // handed with the cipher to the stream that decrypts the bytes.
        val secret = cipherFactory.getSecretKeyForFile(file, uniqueIdProvider.androidId)
        val iv = cipherFactory.getIvForFile(file, uniqueIdProvider.androidId)
        return StreamingCipherInputStream(inStream, cipher, secret, iv)
    }

    @Throws(FileNotFoundException::class)
    private fun getPlainFile(filePath: String): InputStream {
        val file = File(filePath)
        return FileInputStream(file)
    }

    private fun isFileEncrypted(file: File): Boolean {
        return "enc" == FilenameUtils.getExtension(file.path)
    }

    private fun isFileShaEncrypted(file: File): Boolean {
        return "enc2" == FilenameUtils.getExtension(file.path)
    }
}
