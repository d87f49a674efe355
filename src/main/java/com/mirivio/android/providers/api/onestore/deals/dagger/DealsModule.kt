/*
 * Provides the deals config manager as an app-wide singleton, under its DealsConfigManagerActions
 * interface. It is built from the user provider, the OneStore client, debug preferences, the deals
 * provider and the asset sync manager.
 */
package com.mirivio.android.providers.api.onestore.deals.dagger

import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManager
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions
import com.mirivio.android.providers.api.onestore.deals.DealsProvider

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DealsModule {

    /**
     * The cast makes the provided type the interface, so injection sites must ask for
     * DealsConfigManagerActions, not the concrete DealsConfigManager.
     */
    @Provides
    @Singleton
    fun provideDealsManager(
        userProvider: UserProvider,
        oneStore: OneStore,
        debugPrefs: DebugPrefs,
        dealsProvider: DealsProvider,
        assetSyncManager: AssetSyncManager
    ) = DealsConfigManager(
        userProvider,
        oneStore,
        debugPrefs,
        dealsProvider,
        assetSyncManager
    ) as DealsConfigManagerActions
}
