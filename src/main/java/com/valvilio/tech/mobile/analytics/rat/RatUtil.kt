/*
 * Helpers for private app files and date arithmetic. writeToInternalFile stores bytes in a
 * MODE_PRIVATE file and reports failures instead of throwing. readFromInternalFile returns up to a
 * byte limit and throws IOException when nothing is read, and getCalendarDays counts whole days
 * between two dates.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.content.Context

import androidx.annotation.RestrictTo

import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManager

import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

@RestrictTo(RestrictTo.Scope.LIBRARY)
object RatUtil {
    private val log = RatLogger()

    fun writeToInternalFile(ctx: Context, fileName: String, bytes: ByteArray) {
        try {
            ctx.openFileOutput(fileName, Context.MODE_PRIVATE).use { it.write(bytes) }
        } catch (e: IOException) {
            AnalyticsManager.getErrorCallback()?.invoke(
                AnalyticsException("Failed to write guid to internal cache", e)
            )
            log.warn(e, "Failed to write guid to internal cache")
        }
    }

    @Throws(IOException::class)
    fun readFromInternalFile(ctx: Context, fileName: String, maxBytes: Int): ByteArray {
        return ctx.openFileInput(fileName).use { inputStream ->
            val availableBytes: Int = inputStream.available()
            // Reads at most maxBytes: with 40 bytes available and a cap of 36, only the first 36
            // are returned.
            val lengthToRead: Int = if (availableBytes > maxBytes) maxBytes else availableBytes
            val bytes = ByteArray(lengthToRead)
            return when (inputStream.read(bytes, 0, lengthToRead)) {
                0 -> throw IOException("zero bytes read")
                else -> bytes
            }
        }
    }

    fun getCalendarDays(start: Date, end: Date): Long {
        val diff = end.time - start.time
        // toDays truncates, so a 47-hour gap gives 1 day and an end before start gives a negative
        // count.
        return TimeUnit.MILLISECONDS.toDays(diff)
    }
}
