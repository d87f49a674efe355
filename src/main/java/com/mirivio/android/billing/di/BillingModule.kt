/*
 * Dagger module for the billing feature. It creates the close emitter and the Retrofit-backed
 * purchasing service. It also creates the billing object backed by the pending-purchases DAO and
 * the purchase service that combines those last two.
 */
package com.mirivio.android.billing.di

import com.mirivio.android.billing.KoboBilling
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoCloseEmitter
import com.mirivio.android.billing.db.PendingPurchasesDao
import com.mirivio.android.billing.network.PurchasingOneStoreService
import com.mirivio.android.billing.purchasepreview.PurchaseService
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

@Module
class BillingModule {
    @Provides
    fun providesConfirmBillingInfoCloseEmitter(
    ): ConfirmBillingInfoCloseEmitter {
        // This method has no scope annotation, so Dagger builds a new emitter for each injection
        // that requests one.
        return ConfirmBillingInfoCloseEmitter()
    }

    @Provides
    fun providePurchasingOneStoreService(
        retrofitFactory: RetrofitFactory, configurationProvider: UrlConfigurationProvider, client: OkHttpClient
    ): PurchasingOneStoreService {
        // Uses the configured purchasing URL when it is present and falls back to a fixed default
        // when it is null.
        return retrofitFactory.getOSRestAdapterWithHttpClient(client,
            configurationProvider.getUrls().ppx_purchasing_url ?: "https://purchasing.example").create(
            PurchasingOneStoreService::class.java)
    }

    @Provides
    fun providePurchaseService(koboBilling: KoboBilling, service: PurchasingOneStoreService): PurchaseService {
        return PurchaseService(koboBilling, service)
    }


    @Provides
    fun provideBilling(pendingPurchasesDao: PendingPurchasesDao): KoboBilling {
        return KoboBilling(pendingPurchasesDao)
    }
}
