/*
 * Registers AnnotationsManager with Dagger as a singleton. The nested binding adds that same
 * instance to the multibound set of StartableModule, so code that injects the set receives the
 * manager.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.di

import android.content.Context
import com.mirivio.android.di.StartableModule
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.providers.LiveContentRepository
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationService
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import javax.inject.Singleton

@Module
class AnnotationsManagerModule {

    @Provides
    @Singleton
    fun provideAnnotationManager(
            annotationService: AnnotationService,
            urlConfigurationProvider: UrlConfigurationProvider,
            contentProvider: SaxLiveContentProvider,
            context: Context,
            userProvider: UserProvider,
            contentRepository: LiveContentRepository,
            bookHelper: BookHelper
    ): AnnotationsManager =
            AnnotationsManager(
                    annotationService,
                    urlConfigurationProvider,
                    contentProvider,
                    context,
                    userProvider,
                    contentRepository,
                    bookHelper
            )

    @Module
    interface AnnotationBinding {
        // @Binds needs no body because Dagger reuses the singleton AnnotationsManager binding as a
        // StartableModule. @IntoSet then adds it as one element of Set<StartableModule>.
        @Binds
        @IntoSet
        fun annotationStartableModule(annotationsManager: AnnotationsManager): StartableModule
    }
}
