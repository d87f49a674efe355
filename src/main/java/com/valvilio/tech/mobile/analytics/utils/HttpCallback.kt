package com.valvilio.tech.mobile.analytics.utils

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * An OkHttp callback handing the response or the failure to the given functions.
 */
class HttpCallback(
    private val success: (Response) -> Unit,
    private val failure: (Exception) -> Unit
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        success(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        failure(e)
    }
}
