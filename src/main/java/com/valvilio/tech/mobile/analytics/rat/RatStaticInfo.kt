/*
 * Collects values that stay fixed for an app install into one record: SDK and app info from
 * StaticInfoUtil, the package name, the device's Android ID, a per-install GUID and a GMT date
 * formatter. The companion create builds the record, reading the GUID from a private file or
 * writing a fresh one when that read fails.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import androidx.annotation.RestrictTo

import com.valvilio.tech.mobile.analytics.StaticInfoUtil

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class RatStaticInfo(
    val sdkInfo: Map<String, *>,
    val appInfo: String,
    val packageName: String,
    val androidId: String?,
    val guid: String,
    val dateFormat: SimpleDateFormat
) {

    companion object Factory {

        @SuppressLint("HardwareIds")
        fun create(context: Context): RatStaticInfo {
            // A fixed US locale and GMT zone make timestamps format the same way on every device,
            // whatever its own settings.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }
            return RatStaticInfo(
                StaticInfoUtil.getSdkInfoMap(context),
                StaticInfoUtil.appInfo,
                context.packageName,
                Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ),
                readOrCreateGuid(context),
                dateFormat
            )
        }

        private fun readOrCreateGuid(context: Context): String {
            val internalFileName = "${context.packageName}_rat_sdk_guid"
            val stringCharset = charset("utf-8")
            return try {
                // The 36-byte cap matches the length of a UUID string as written below.
                String(RatUtil.readFromInternalFile(context, internalFileName, 36), stringCharset)
            } catch (e: IOException) {
                // Any IOException lands here, whether the file is missing or the read came back
                // empty. If the write also fails it is only reported, so the next call makes yet
                // another GUID.
                val newGuid = UUID.randomUUID().toString()
                RatUtil.writeToInternalFile(
                    context,
                    internalFileName,
                    newGuid.toByteArray(stringCharset)
                )
                newGuid
            }
        }
    }
}
