/*
 * Fetches funnel metrics from OneStore and caches them as a Gson JSON string in one SettingsPref,
 * with the write time in milliseconds in a second SettingsPref. fetchFunnelMetrics refreshes the
 * cache in the background. getFunnelMetrics either fetches and caches again, or parses the cached
 * JSON into FunnelMetrics.
 */
package com.mirivio.android.billing.network

import android.annotation.SuppressLint

import com.google.gson.Gson
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.billing.network.models.FunnelMetrics
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.providers.settings.SettingsPref
import com.mirivio.android.util.rxError

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class FunnelMetricsProvider(
    private val oneStore: OneStore,
    private val funnelMetricsCache: SettingsPref,
    private val funnelMetricsCacheTime: SettingsPref
) {

    @SuppressLint("CheckResult")
    fun fetchFunnelMetrics() {
        oneStore.funnelMetrics
            .subscribe({oneStoreResponse ->
                val jsonResponse = Gson().toJson(oneStoreResponse)
                funnelMetricsCache.put(jsonResponse)
                funnelMetricsCacheTime.put(System.currentTimeMillis())
            }, rxError("Error fetching funnel metrics"))
    }

    fun getFunnelMetrics() : Single<FunnelMetrics> {
        // A network fetch happens only when the stored time is more than one day (86,400,000 ms)
        // old and the cached JSON is also null or empty; for example, a non-empty cache written
        // two days ago is still parsed and returned.
        return if ((funnelMetricsCacheTime.get() as Long) + TimeUnit.DAYS.toMillis(1) < System.currentTimeMillis() &&
            (funnelMetricsCache.get() as String?).isNullOrEmpty()) {
            oneStore.funnelMetrics
                .observeOn(Schedulers.io())
                .doOnError { Log.e("FunnelMetricsprovider", "Error getting funnel metrics") }
                .flatMap { response ->
                        funnelMetricsCache.put(Gson().toJson(response))
                        funnelMetricsCacheTime.put(System.currentTimeMillis())
                        Single.just(response)
                    }
        } else
            Single.just(Gson().fromJson(funnelMetricsCache.get() as String, FunnelMetrics::class.java))
    }
}
