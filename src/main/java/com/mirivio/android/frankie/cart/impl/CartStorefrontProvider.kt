/*
 * Resolves the storefront string for the cart by refreshing the user profile on the IO dispatcher
 * and returning the user's geo value, or "WW" when none exists.
 */
package com.mirivio.android.frankie.cart.impl

import com.mirivio.android.providers.UserProvider
import com.mirivio.cart.usage.CartStoreFrontProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CartStorefrontProvider(
    private val userProvider: UserProvider,
    private val dispatcherIO: CoroutineDispatcher
) : CartStoreFrontProvider {
    override suspend fun getStoreFront(): String =
        withContext(dispatcherIO) {
            // The profile load must finish before userGeo is read, so that the read reflects the
            // refreshed profile.
            userProvider.loadProfileSynchronously(true)
            return@withContext userProvider.userGeo ?: "WW"
        }
}
