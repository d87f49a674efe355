/*
 * Holds the host app's Retrofit, event listener, logger and the various providers until
 * initKoinModules is called. That call passes them to getCartDIModules, which builds the cart's
 * Koin modules, and then hands those modules to KoinInstanceManager. It must run before anything
 * resolves cart dependencies, such as CartEntryPoint's controller, because the providers only
 * reach the dependency graph through these modules.
 */
package com.mirivio.cart.usage

import android.content.Context

import com.mirivio.cart.di.getCartDIModules
import com.mirivio.cart.navigation.CartUIEventListener
import com.mirivio.core.di.KoinInstanceManager
import com.mirivio.core.util.ExternalLogger

import retrofit2.Retrofit

/**
 * Client library initializer.
 *
 * An instance of this class is provided to the client in order to be able to initialize this library.
 *
 * @param retrofit a Retrofit instance
 * @param cartActionListener a listener instance that receives action events from library UIs
 * @param logger an external logger used by the Cart library
 * @param imageTemplateProvider a provider to fill the given image template with specific width and height values
 * @param displayableGeoProvider a provider that checks whether an item should be displayable given user's geo location
 * @param storeFrontProvider a provider that gets the store front id from the storefront.
 * @param isWebCheckoutEnabledProvider a provider that tells whether web checkout is enabled
 */
class CartInitialization(
    private val retrofit: Retrofit,
    private val cartActionListener: CartUIEventListener,
    private val logger: ExternalLogger,
    private val imageTemplateProvider: CartImageUrlTemplateProvider,
    private val displayableGeoProvider: CartDisplayableGeoProvider,
    private val storeFrontProvider: CartStoreFrontProvider,
    private val isWebCheckoutEnabledProvider: CartWebCheckoutEnabledProvider
) {
    /**
     * Injects the dependencies into the Koin.
     * Uses the Android application context to create the dependency graph.
     */
    fun initKoinModules(applicationContext: Context) {
        // The application context is used only when no Koin application is running yet. Otherwise
        // the modules are added to the existing one, so the host may start Koin itself before or
        // after this call.
        KoinInstanceManager.loadModules(
            context = applicationContext,
            libraryModules = getCartDIModules(
                retrofit = retrofit,
                cartUIEventListener = cartActionListener,
                externalLogger = logger,
                imageUrlTemplateProvider = imageTemplateProvider,
                displayableGeoProvider = displayableGeoProvider,
                cartStoreFrontProvider = storeFrontProvider,
                isWebCheckoutEnabledProvider = isWebCheckoutEnabledProvider
            )
        )
    }
}
