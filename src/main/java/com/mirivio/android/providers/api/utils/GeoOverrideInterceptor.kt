/*
 * Adds the debug-preference client IP as an x-ak-clientip header to each outgoing request when
 * that preference is non-empty. Otherwise the request passes on unchanged.
 */
package com.mirivio.android.providers.api.utils

import com.mirivio.android.Application
import com.mirivio.android.debug.DebugPrefs
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class GeoOverrideInterceptor : Interceptor {
    @Inject
    lateinit var debugPrefs: DebugPrefs

    companion object {
        const val GEO_OVERRIDE = "x-ak-clientip"
    }

    init {
        // debugPrefs is injected during construction, so the app component must exist before this
        // interceptor is created.
        Application.getAppComponent().inject(this)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(applyOverrideIfPrefSet(chain).build())
    }

    private fun applyOverrideIfPrefSet(chain: Interceptor.Chain): Request.Builder =
            chain.request().newBuilder().also {
                if(!debugPrefs.ipGeoOverride.isNullOrEmpty()){
                    it.addHeader(GEO_OVERRIDE, debugPrefs.ipGeoOverride!!)
                }
            }
}
