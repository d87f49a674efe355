/*
 * Decides whether the cart offers web checkout by checking the user's country against the list of
 * enabled geos. The profile is loaded synchronously on the IO dispatcher before the geo is read.
 */
package com.mirivio.android.frankie.cart.impl

import com.mirivio.android.billing.utils.WebCheckoutEnableGeoProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.cart.usage.CartWebCheckoutEnabledProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Locale

class CartIsWebCheckoutEnabledProvider(
    private val userProvider: UserProvider,
    private val webCheckoutEnableGeoProvider: WebCheckoutEnableGeoProvider,
    private val ioDispatcher: CoroutineDispatcher
) : CartWebCheckoutEnabledProvider {
    override suspend fun getIsWebCheckoutEnabled(): Boolean {
        return withContext(ioDispatcher) {
            userProvider.loadProfileSynchronously(true)
            val geo = if (!userProvider.userGeo.isNullOrEmpty()) {
                userProvider.userGeo
            } else {
                // When the profile has no geo, the device locale's country code is used instead.
                Locale.getDefault().country
            }
            // A missing enableGeos list means disabled, and so does a geo that is not in the list.
            webCheckoutEnableGeoProvider.getEnableGeos()?.contains(geo) == true
        }
    }
}
