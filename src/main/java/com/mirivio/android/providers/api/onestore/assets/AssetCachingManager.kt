/*
 * Runs asset caching in the background. When the device factory reports that asset caching is
 * enabled, start launches one coroutine on the injected dispatcher. That coroutine runs the
 * downloadable-asset caching use case first and the expired-deals cleanup use case second, in
 * sequence.
 */
package com.mirivio.android.providers.api.onestore.assets

import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.api.onestore.assets.usecase.CacheDownloadableAssetsUseCase
import com.mirivio.android.providers.api.onestore.assets.usecase.CleanExpiredDealsCachedAssetsUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AssetCachingManager @Inject constructor(
    private val cacheDownloadableAssetsUseCase: CacheDownloadableAssetsUseCase,
    private val cleanExpiredDealsCachedAssetsUseCase: CleanExpiredDealsCachedAssetsUseCase,
    private val dispatcher: CoroutineContext,
    private val deviceFactory: DeviceFactory
) {
    /**
     * Has its own Job, so launched work is not tied to any caller's scope, and nothing in this
     * class cancels it.
     */
    private val syncScope = CoroutineScope(Job() + dispatcher)

    fun start() {
        if (deviceFactory.isAssetCachingEnabled()) {
            syncScope.launch {
                cacheDownloadableAssetsUseCase()
                cleanExpiredDealsCachedAssetsUseCase()
            }
        }
    }
}
