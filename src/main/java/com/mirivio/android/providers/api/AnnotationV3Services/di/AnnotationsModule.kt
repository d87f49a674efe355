/*
 * Supplies unscoped AnnotationGetter and AnnotationUpdater instances, each built from the content
 * provider, the annotation service and the URL configuration. Only the getter also receives a
 * SharedPreferences chosen by the EtagPreference qualifier.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.di

import android.content.SharedPreferences
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationGetter
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationService
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationUpdater
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier

@Module
class AnnotationsModule {

    /**
     * Has no scope annotation, so Dagger creates a new getter for every injection point.
     */
    @Provides
    fun providesAnnotationGetter(
            contentProvider: SaxLiveContentProvider,
            service: AnnotationService,
            @EtagPreference preference: SharedPreferences,
            urlConfigurationProvider: UrlConfigurationProvider
    ): AnnotationGetter =
            AnnotationGetter(contentProvider, service, preference, urlConfigurationProvider)

    @Provides
    fun providesAnnotationUpdater(
            contentProvider: SaxLiveContentProvider,
            service: AnnotationService,
            urlConfigurationProvider: UrlConfigurationProvider
    ): AnnotationUpdater =
            AnnotationUpdater(contentProvider, service, urlConfigurationProvider)

    /**
     * Qualifier that keeps the getter's SharedPreferences separate from any unqualified
     * SharedPreferences binding. RUNTIME retention keeps it visible through reflection.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Qualifier
    annotation class EtagPreference
}
