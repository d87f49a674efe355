/*
 * Parses an install referrer of ampersand-separated key=value pairs and stores non-empty
 * utm_campaign, utm_source and utm_medium values as settings. It then looks for an affiliate id
 * nested inside utm_content. getUTMParams makes two passes. The first runs over the URL-decoded
 * referrer for the campaign values. The second runs over the raw referrer and decodes only the
 * utm_content value before splitting it again on '='. An empty referrer throws before anything is
 * stored.
 */
package com.mirivio.android.receivers

import android.text.TextUtils
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.providers.settings.SettingsProvider
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class ReceiveInstallReferrer {
    private val TAG = ReceiveInstallReferrer::class.java.simpleName

    @Throws(Exception::class)
    fun getUTMParams(referrer: String) {
        // First save off the utm campaign parameters
        val utmParams: MutableMap<String, String?> = HashMap()
        // Empty input is signalled by throwing rather than returning, so callers have to catch it.
        if (referrer.length == 0) {
            throw Exception("Referrer is empty")
        }
        // Parse the segments as a HashMap
        // Always decode URL-encoded parameters
        val decoded = try {
            URLDecoder.decode(referrer, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Log.e(TAG, "Unable to decode the referrer", e)
            Unit.toString()
        }
        val segments = decoded.split("&").toTypedArray()
        for (segment in segments) {
            val elements = segment.split("=").toTypedArray()
            // Segments that do not have exactly one '=' are dropped, for example "a=b=c" or
            // "flag". A later duplicate key overwrites an earlier one.
            if (elements.size == 2) {
                utmParams[elements[0]] = elements[1]
            }
        }

        // First save all of the campaign URL related parameters for attribution
        if (!TextUtils.isEmpty(utmParams["utm_campaign"])) {
            SettingsProvider.StringPrefs.SETTINGS_INSTALL_CAMPAIGN.put(utmParams["utm_campaign"])
        }
        if (!TextUtils.isEmpty(utmParams["utm_source"])) {
            SettingsProvider.StringPrefs.SETTINGS_INSTALL_SOURCE.put(utmParams["utm_source"])
        }
        if (!TextUtils.isEmpty(utmParams["utm_medium"])) {
            SettingsProvider.StringPrefs.SETTINGS_INSTALL_MEDIUM.put(utmParams["utm_medium"])
        }

        // Retrieve the affiliate value from the referrer string
        Log.d(TAG, "referrer:" + referrer)
        val AFFILIATE = "affiliate"
        if (TextUtils.isEmpty(referrer)) {
            return
        }
        // This is a plain substring check: "affiliate" anywhere in the raw referrer, in a key or a
        // value, lets the second pass run.
        if (!referrer.contains(AFFILIATE)) {
            return
        }
        // The undecoded referrer is split here, so an encoded '=' inside utm_content stays part of
        // its value. For example, utm_content=affiliate%3D42 yields "affiliate%3D42", which
        // decodes to "affiliate=42" and sets affiliate 42.
        val segments4 = referrer.split("&").toTypedArray()
        for (segment in segments4) {
            // First break up the outer parameters, utm_xxx
            val elements = segment.split("=").toTypedArray()
            val key = if (elements.size > 0) elements[0] else ""
            val value: String = if (elements.size > 1) elements[1] else ""
            if (key == "utm_content") {
                // Now decode the contents of the value and parse out affiliate ID
                val segValue = try {
                    URLDecoder.decode(value, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    Log.e(TAG, "Unable to decode the affiliate value", e)
                    continue
                }
                val segment2 = segValue.split("=").toTypedArray()
                val key2 = if (segment2.size > 0) segment2[0] else ""
                val value2: String = if (segment2.size > 1) segment2[1] else ""
                if (key2 == AFFILIATE && !TextUtils.isEmpty(value2)) {
                    Log.d(TAG, AFFILIATE + "=" + value2)
                    Application.setAffiliate(value2)
                }
            }
        }
    }
}
