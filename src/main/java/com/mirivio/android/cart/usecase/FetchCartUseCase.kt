/*
 * Fetches the cart in a fire-and-forget coroutine when the cart flow is enabled, and never lets an
 * exception reach the caller.
 */
package com.mirivio.android.cart.usecase

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.cart.controller.CartController
import java.net.SocketException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FetchCartUseCase(
    private val cartController: CartController,
    private val deviceFactory: DeviceFactory,
    private val dispatcherMain: CoroutineDispatcher
) {

    private val coroutineScope = CoroutineScope(Job() + dispatcherMain)

    operator fun invoke() {
        // With the cart flow disabled, no coroutine is launched.
        if (!deviceFactory.isCartFlowEnabled()) return

        coroutineScope.launch {
            try {
                cartController.fetchCart()
            } catch (e: Exception) {
                // Unknown-host and socket errors, typical of lost connectivity, are ignored; any
                // other exception is logged as non-fatal.
                if (e !is UnknownHostException && e !is SocketException) {
                    Log.nonFatal(e.message)
                }
            }
        }
    }
}
