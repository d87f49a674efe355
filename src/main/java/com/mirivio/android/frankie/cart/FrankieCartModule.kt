/*
 * Builds the cart feature's dependencies: a Retrofit client for the purchasing service, the cart
 * controller, and a CartInitialization. The CartInitialization bundles a Retrofit, such as the one
 * built here, with the app-side listener, logger and providers. Cart requests therefore go to
 * whatever base URL that Retrofit carries. These methods keep no state, so each call returns newly
 * built objects.
 */
package com.mirivio.android.frankie.cart

import com.mirivio.android.frankie.cart.impl.CartActionListenerImpl
import com.mirivio.android.frankie.cart.impl.CartDisplayableGeoProvider
import com.mirivio.android.frankie.cart.impl.CartImageUrlTemplateProvider
import com.mirivio.android.frankie.cart.impl.CartIsWebCheckoutEnabledProvider
import com.mirivio.android.frankie.cart.impl.CartStorefrontProvider
import com.mirivio.android.frankie.log.FrankieKoboLog
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.cart.controller.CartController
import com.mirivio.cart.usage.CartEntryPoint
import com.mirivio.cart.usage.CartInitialization
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * This module is used to inject cart dependencies
 */
class FrankieCartModule {
    fun providesOneStoreRetrofitFrankie(
        httpClient: OkHttpClient,
        configurationProvider: UrlConfigurationProvider
    ): Retrofit {
        // Ignoring unknown keys lets a response carry fields that the cart models do not declare
        // without failing deserialization.
        val json = Json {
            ignoreUnknownKeys = true
        }
        // The base URL comes from the URL configuration and falls back to a fixed purchasing host
        // when ppx_purchasing_url is null.
        return Retrofit.Builder()
            .baseUrl(configurationProvider.urls.ppx_purchasing_url ?: "https://purchasing.bookstore.example")
            .client(httpClient)
            .addConverterFactory(
                json.asConverterFactory(
                    "application/json".toMediaType()
                )
            ).build()
    }

    /**
     * Constructs a new CartEntryPoint on every call and returns its controller.
     */
    fun provideCartController(): CartController =
        CartEntryPoint().controller

    /**
     * Passes every argument to CartInitialization unchanged and in the same order.
     */
    fun provideFrankieCartInitialization(
        retrofit: Retrofit,
        cartActionListener: CartActionListenerImpl,
        frankieKoboLog: FrankieKoboLog,
        cartImageUrlTemplateProvider: CartImageUrlTemplateProvider,
        displayableGeoProvider: CartDisplayableGeoProvider,
        storefrontProvider: CartStorefrontProvider,
        isWebCheckoutEnabledProvider: CartIsWebCheckoutEnabledProvider
    ): CartInitialization =
        CartInitialization(
            retrofit,
            cartActionListener,
            frankieKoboLog,
            cartImageUrlTemplateProvider,
            displayableGeoProvider,
            storefrontProvider,
            isWebCheckoutEnabledProvider
        )
}
