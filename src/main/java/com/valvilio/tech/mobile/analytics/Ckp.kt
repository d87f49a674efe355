/*
 * Produces a per-install device identifier. It prefers a value already saved under the package
 * name plus ".rat.identifier", and otherwise uses the MD5 hash of the Android ID. Whichever value
 * is found is written back, so later runs return the same one. The id is computed once, in the
 * constructor. initialize must therefore run before deviceIdentifier, which returns null until it
 * does.
 */
package com.valvilio.tech.mobile.analytics

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.valvilio.tech.mobile.analytics.utils.PreferencesUtil
import com.valvilio.tech.mobile.analytics.utils.StringExtensions.getMD5HashData

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class Ckp internal constructor(context: Context) {

    companion object {
        private const val PREF_ID_NAME = ".rat.identifier"
        private const val PREF_ID_KEY = "identifier_key"

        @VisibleForTesting
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        internal var instance: Ckp? = null
        fun initialize(context: Context) {
            instance = Ckp(context)
        }

        /**
         * Missing and empty ids both map to null, so callers never receive an empty string.
         */
        fun deviceIdentifier(): String? = if ((instance?.id ?: "").isEmpty()) null else instance?.id
    }

    private val resolver: ContentResolver = context.contentResolver
    private val id: String? = retrieveId(context)

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? {
        val id = Settings.Secure.getString(resolver,
                Settings.Secure.ANDROID_ID)

        // An empty ANDROID_ID is treated the same as a missing one.
        return id?.takeIf { it.isNotEmpty() }
    }

    private fun retrieveId(context: Context): String? {
        val id = PreferencesUtil.getString(context, context.packageName + PREF_ID_NAME, PREF_ID_KEY, null)
        val idData = id ?: getAndroidId()?.getMD5HashData()
        if (idData != null) { // Here we either have the stored id or the md5 hash of the android id.
            // Nothing is stored when both sources are null, so the next construction tries the
            // Android ID again.
            PreferencesUtil.putString(context, context.packageName + PREF_ID_NAME, PREF_ID_KEY, idData)
        }

        return idData
    }
}
