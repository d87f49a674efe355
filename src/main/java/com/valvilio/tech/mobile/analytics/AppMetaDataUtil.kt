package com.valvilio.tech.mobile.analytics

import android.content.Context

internal object AppMetaDataUtil {

    /**
     * Retrieves the endpoint in the app's AndroidManifest.xml file if any.
     * Returns the default endpoint if the key in the manifest is empty or not present.
     *
     * @param context the application context.
     * @return the endpoint.
     */
    fun getEndpoint(context: Context): String {
        val ratEndpoint = AppRatBackend(context).ratEndpoint()
        // Only an empty configured endpoint triggers the fallback URL.
        return ratEndpoint.ifEmpty {
            "https://rat.example/"
        }
    }
}
