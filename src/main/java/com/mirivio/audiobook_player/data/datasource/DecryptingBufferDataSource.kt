/*
 * Serves local file URIs through an input stream from the file stream provider, and hands every
 * other URI, or any local open that throws, to the upstream source. open picks the path and
 * records it in isUsingDecryptedStream, which read, getUri, getResponseHeaders and close then
 * consult. close resets all state so the instance can be opened again.
 */
package com.mirivio.audiobook_player.data.datasource

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.io.File
import java.io.InputStream

/**
 * Custom DataSource that reads actual file size and handles encrypted files.
 */
@UnstableApi
internal class DecryptingBufferDataSource(
    private val upstream: DataSource,
    private val fileStreamProvider: FileStreamProvider,
) : DataSource {

    private var decryptedInputStream: InputStream? = null
    private var currentDataSpec: DataSpec? = null
    /**
     * True only while a stream from the provider is serving reads; upstream is used otherwise.
     */
    private var isUsingDecryptedStream = false
    private var currentFilePath: String? = null
    private var currentPosition: Long = 0L
    /**
     * On-disk length of the open file, or C.LENGTH_UNSET when nothing is open.
     */
    private var totalFileSize: Long = C.LENGTH_UNSET.toLong()

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        currentDataSpec = dataSpec
        val uri = dataSpec.uri

        return if (uri.scheme == "file" && uri.path != null) {
            currentFilePath = uri.path
            try {
                openWithDecryption(dataSpec)
            } catch (e: Exception) {
                isUsingDecryptedStream = false
                upstream.open(dataSpec)
            }
        } else {
            isUsingDecryptedStream = false
            upstream.open(dataSpec)
        }
    }

    private fun openWithDecryption(dataSpec: DataSpec): Long {
        val filePath = dataSpec.uri.path!!

        totalFileSize = File(filePath).length()
        decryptedInputStream = fileStreamProvider.getFileStream(filePath)

        // The provider's stream starts at byte 0, so a requested start position is reached by
        // reading and discarding bytes.
        val startPosition = dataSpec.position
        if (startPosition > 0) {
            skipFully(decryptedInputStream!!, startPosition)
        }
        currentPosition = startPosition

        // This is the length reported to the player. For a 1000-byte file opened at position 200,
        // an unset length gives 800, and a requested length of 1000 is capped to 800.
        val actualDataSize = when {
            dataSpec.length == C.LENGTH_UNSET.toLong() -> {
                // No explicit length requested - read from start position to end of file
                if (totalFileSize != C.LENGTH_UNSET.toLong()) {
                    totalFileSize - startPosition
                } else {
                    C.LENGTH_UNSET.toLong()
                }
            }

            else ->
                // Explicit length requested - respect it but don't exceed file bounds
                if (totalFileSize != C.LENGTH_UNSET.toLong()) {
                    minOf(dataSpec.length, totalFileSize - startPosition)
                } else {
                    dataSpec.length
                }
        }

        isUsingDecryptedStream = true
        return actualDataSize
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0

        return if (isUsingDecryptedStream) {
            // InputStream.read returns -1 at end of stream, which matches C.RESULT_END_OF_INPUT,
            // so it passes straight through.
            val inputStream = decryptedInputStream ?: return C.RESULT_END_OF_INPUT
            val spec = currentDataSpec
            val bytesToRead = if (spec != null && spec.length != C.LENGTH_UNSET.toLong()) {
                val remaining = spec.position + spec.length - currentPosition
                if (remaining <= 0) return C.RESULT_END_OF_INPUT
                minOf(length.toLong(), remaining).toInt()
            } else {
                length
            }
            val bytesRead = inputStream.read(buffer, offset, bytesToRead)
            if (bytesRead > 0) {
                currentPosition += bytesRead
            }
            bytesRead
        } else {
            upstream.read(buffer, offset, length)
        }
    }

    override fun getUri(): Uri? = if (isUsingDecryptedStream) {
        currentDataSpec?.uri
    } else {
        upstream.uri
    }

    override fun getResponseHeaders(): Map<String, List<String>> = if (isUsingDecryptedStream) {
        emptyMap()
    } else {
        upstream.responseHeaders
    }

    override fun close() {
        try {
            decryptedInputStream?.close()
            // Upstream is closed only when it served the reads. The finally block clears all state
            // even if a close throws.
            if (!isUsingDecryptedStream) {
                upstream.close()
            }
        } finally {
            decryptedInputStream = null
            currentDataSpec = null
            isUsingDecryptedStream = false
            currentFilePath = null
            currentPosition = 0L
            totalFileSize = C.LENGTH_UNSET.toLong()
        }
    }

    /**
     * Reads in 32 KiB chunks and stops early if the stream ends before skipBytes are consumed.
     */
    private fun skipFully(inputStream: InputStream, skipBytes: Long) {
        var remaining = skipBytes
        val buffer = ByteArray(32 * 1024)

        while (remaining > 0) {
            val bytesToRead = minOf(buffer.size.toLong(), remaining).toInt()
            val bytesRead = inputStream.read(buffer, 0, bytesToRead)

            if (bytesRead == -1) break
            remaining -= bytesRead
        }
    }
}
