/*
 * Builds the Koin dependency graph for the cart feature from objects the host app passes in. The
 * cart module registers those objects as singletons so the `get()` calls in `CartViewModel` and
 * `CartControllerImpl` resolve to them. The view model also needs a repository, use cases and a
 * `CoroutineContext` named "ioDispatcher", which this module does not bind.
 */
package com.mirivio.cart.di

import com.mirivio.cart.controller.CartController
import com.mirivio.cart.controller.CartControllerImpl
import com.mirivio.cart.navigation.CartUIEventListener
import com.mirivio.cart.ui.CartViewModel
import com.mirivio.cart.usage.CartDisplayableGeoProvider
import com.mirivio.cart.usage.CartImageUrlTemplateProvider
import com.mirivio.cart.usage.CartStoreFrontProvider
import com.mirivio.cart.usage.CartWebCheckoutEnabledProvider
import com.mirivio.core.util.ExternalLogger
import com.mirivio.core.util.IsConnectedToInternetUseCase
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The cart module depends on bindings it does not declare, so all four modules are returned to be
 * loaded together.
 */
fun getCartDIModules(
    retrofit: Retrofit,
    cartUIEventListener: CartUIEventListener,
    externalLogger: ExternalLogger,
    imageUrlTemplateProvider: CartImageUrlTemplateProvider,
    displayableGeoProvider: CartDisplayableGeoProvider,
    cartStoreFrontProvider: CartStoreFrontProvider,
    isWebCheckoutEnabledProvider: CartWebCheckoutEnabledProvider
) =
    listOf(
        cartModule(cartUIEventListener, externalLogger, displayableGeoProvider, cartStoreFrontProvider, isWebCheckoutEnabledProvider),
        dispatcherModule(),
        dataModule(retrofit),
        domainModule(imageUrlTemplateProvider)
    )

fun cartModule(
    cartUIEventListener: CartUIEventListener,
    externalLogger: ExternalLogger,
    displayableGeoProvider: CartDisplayableGeoProvider,
    storeFrontProvider: CartStoreFrontProvider,
    isWebCheckoutEnabledProvider: CartWebCheckoutEnabledProvider
) = module {
    // Each lambda returns the instance captured from the parameters, so every lookup yields that
    // same object and Koin never constructs one.
    single<CartDisplayableGeoProvider> {
        displayableGeoProvider
    }
    single<CartStoreFrontProvider> {
        storeFrontProvider
    }
    single<CartWebCheckoutEnabledProvider> {
        isWebCheckoutEnabledProvider
    }
    // `factory` builds a new view model on every resolution, so no two callers share one.
    factory {
        CartViewModel(
            displayableGeoProvider = get(),
            storeFrontProvider = get(),
            isWebCheckoutEnabledProvider = get(),
            cartRepository = get(),
            getCartItemsImageURLUseCase = get(),
            isConnectedToInternetUseCase = get(),
            isVIPMembershipProductUseCase = get(),
            fetchAndGetCartStreamUseCase = get(),
            externalLogger = get(),
            ioDispatcher = get<CoroutineContext>(named("ioDispatcher"))
        )
    }

    // `single` keeps one controller for the whole graph, and its two constructor arguments are
    // resolved by type.
    single<CartController> { CartControllerImpl(get(), get()) }

    single { cartUIEventListener }
    single { externalLogger }

    // `androidContext()` only resolves if Koin was started with an Android context, and the use
    // case is built on first request.
    single { IsConnectedToInternetUseCase(androidContext()) }
}
