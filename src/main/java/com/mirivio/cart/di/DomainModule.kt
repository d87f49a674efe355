/*
 * Registers the cart's use cases; the image URL use case fills the template the host app provides.
 */
package com.mirivio.cart.di

import com.mirivio.cart.domain.FetchAndGetCartStreamUseCase
import com.mirivio.cart.domain.GetCartItemsImageURLUseCase
import com.mirivio.cart.domain.IsVIPMembershipProductUseCase
import com.mirivio.cart.usage.CartImageUrlTemplateProvider
import com.mirivio.ui.image.GetImageURLUseCase
import org.koin.dsl.module

fun domainModule(imageUrlTemplateProvider: CartImageUrlTemplateProvider) = module {
    single { GetCartItemsImageURLUseCase(GetImageURLUseCase { imageUrlTemplateProvider.imageUrlTemplate }) }
    single { IsVIPMembershipProductUseCase() }
    single { FetchAndGetCartStreamUseCase(get(), get()) }
}
