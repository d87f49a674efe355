/*
 * Returns the name of the user's country for display in the cart, in the device's current
 * language. The user profile is loaded synchronously first, so the work runs on the IO dispatcher.
 */
package com.mirivio.android.frankie.cart.impl

import com.mirivio.android.providers.UserProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Locale

class CartDisplayableGeoProvider(
    private val userProvider: UserProvider,
    private val ioDispatcher: CoroutineDispatcher
) : com.mirivio.cart.usage.CartDisplayableGeoProvider {
    override suspend fun getDisplayableUserGeo(): String {
        return withContext(ioDispatcher) {
            userProvider.loadProfileSynchronously(true)
            val userGeo = userProvider.userGeo
            val displayCountry = if (!userGeo.isNullOrEmpty()) {
                // A Locale made from only a country code gives that country's name; for example, a
                // geo of "CA" yields "Canada" in an English locale. With no geo, the default
                // locale's country is used.
                Locale("", userGeo).displayCountry
            } else {
                Locale.getDefault().displayCountry
            }
            displayCountry
        }
    }
}
