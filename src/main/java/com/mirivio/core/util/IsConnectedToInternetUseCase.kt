/*
 * Reports whether the active network currently has validated internet access. It fetches the
 * connectivity service from the stored context on each call.
 */
package com.mirivio.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

class IsConnectedToInternetUseCase(
    private val applicationContext: Context,
) {
    operator fun invoke(): Boolean {
        val connectivityManager =
            ContextCompat.getSystemService(applicationContext, ConnectivityManager::class.java)

        val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        // A missing manager or missing capabilities fall through the null-safe chain, and == true
        // turns that into false.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
    }
}
