/*
 * Tracks the default network's capabilities. After initialize, a system callback keeps a cached
 * copy current; before that, every query asks the ConnectivityManager directly. isOnline checks
 * only the internet capability, not whether the network was validated.
 */
package com.valvilio.tech.mobile.analytics.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Follows the default network. initialize registers for its changes and may throw when the
 * system refuses the registration; callers retry.
 */
class NetworkUtil(context: Context) {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    @Volatile
    private var capabilities: NetworkCapabilities? = null

    @Volatile
    private var registered = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            capabilities = networkCapabilities
        }

        override fun onLost(network: Network) {
            // Losing the default network clears the cache, so isOnline is false until new
            // capabilities arrive.
            capabilities = null
        }
    }

    fun initialize() {
        val cm = connectivityManager ?: return
        // registered is set only after registration succeeds, so a throwing attempt can be retried
        // and a later call never registers twice.
        if (registered) return
        // Seeds the cache so that queries right after registration have a value before the first
        // callback arrives.
        capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        cm.registerDefaultNetworkCallback(callback)
        registered = true
    }

    fun networkCapabilities(): NetworkCapabilities? {
        // Once registered, the cached value is returned; it is null after a loss until the next
        // change.
        if (registered) return capabilities
        val cm = connectivityManager ?: return null
        return cm.getNetworkCapabilities(cm.activeNetwork)
    }

    fun isOnline(): Boolean =
        networkCapabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
