/*
 * Supplies the series remote service, built from a rest adapter that RetrofitFactory makes with
 * the given OkHttpClient.
 */
package com.mirivio.android.seriesreading

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory
import com.mirivio.android.seriesreading.datasource.remote.SeriesRemoteService

import okhttp3.OkHttpClient

class SeriesReadingModule {

    /**
     * Retrofit's create returns an implementation of the service interface.
     */
    fun seriesRemoteService(retrofitFactory: RetrofitFactory, client: OkHttpClient): SeriesRemoteService {
        return retrofitFactory.getOSRestAdapterWithHttpClient(client).create(SeriesRemoteService::class.java)
    }

}
