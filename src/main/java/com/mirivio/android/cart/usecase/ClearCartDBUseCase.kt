/*
 * Resets the cart database in a fire-and-forget coroutine on the given dispatcher, logging any
 * exception as non-fatal instead of throwing it.
 */
package com.mirivio.android.cart.usecase

import com.garridex.readerlibrary.util.Log
import com.mirivio.cart.controller.CartController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClearCartDBUseCase(
    private val cartController: CartController,
    private val dispatcherMain: CoroutineDispatcher
) {

    /**
     * A standalone Job parents every launch and nothing here cancels it, so a reset is not tied to
     * the caller's lifetime.
     */
    private val coroutineScope = CoroutineScope(Job() + dispatcherMain)

    operator fun invoke() {
        coroutineScope.launch {
            try {
                cartController.resetCartDB()
            } catch (e: Exception) {
                Log.nonFatal(e.message)
            }
        }
    }
}
