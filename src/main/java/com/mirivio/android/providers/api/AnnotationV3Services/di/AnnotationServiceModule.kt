/*
 * Provides Dagger with one app-wide AnnotationService, a Retrofit implementation created from the
 * OneStore REST adapter that uses the main OkHttp client.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.di

import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationService
import com.mirivio.android.providers.api.onestore.OneStoreModule
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class AnnotationServiceModule {
    @Provides
    @Singleton
    fun mainService(retrofitFactory: RetrofitFactory, @OneStoreModule.MainHttpClient client: OkHttpClient): AnnotationService {
        return retrofitFactory.getOSRestAdapterWithHttpClient(client).create(AnnotationService::class.java)
    }
}
