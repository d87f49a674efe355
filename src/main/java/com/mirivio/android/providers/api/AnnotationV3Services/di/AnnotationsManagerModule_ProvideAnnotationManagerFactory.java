/*
 * Supplies the AnnotationsManager binding from seven dependencies: the annotation service, URL
 * configuration, content provider, Android context, user provider, content repository and book
 * helper. create builds the factory from providers, and get resolves every provider at call time.
 * get then forwards the values to the static provideAnnotationManager. The generated component can
 * also call that method directly with values it has already resolved. A null from the module is
 * rejected before it reaches any consumer.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.di;

import android.content.Context;

import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationService;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnotationsManagerModule_ProvideAnnotationManagerFactory implements Factory<AnnotationsManager> {
  private final AnnotationsManagerModule module;

  private final Provider<AnnotationService> annotationServiceProvider;

  private final Provider<UrlConfigurationProvider> urlConfigurationProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<LiveContentRepository> contentRepositoryProvider;

  private final Provider<BookHelper> bookHelperProvider;

  /**
   * The constructor only stores the providers; nothing is resolved until get, so building the
   * factory creates no dependency.
   */
  public AnnotationsManagerModule_ProvideAnnotationManagerFactory(AnnotationsManagerModule module,
      Provider<AnnotationService> annotationServiceProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider,
      Provider<SaxLiveContentProvider> contentProvider, Provider<Context> contextProvider,
      Provider<UserProvider> userProvider,
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<BookHelper> bookHelperProvider) {
    this.module = module;
    this.annotationServiceProvider = annotationServiceProvider;
    this.urlConfigurationProvider = urlConfigurationProvider;
    this.contentProvider = contentProvider;
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.bookHelperProvider = bookHelperProvider;
  }

  @Override
  public AnnotationsManager get() {
    // Providers are resolved in the same order as the module method's parameters. Each call
    // resolves all seven again, so this factory keeps no AnnotationsManager between calls.
    return provideAnnotationManager(module, annotationServiceProvider.get(), urlConfigurationProvider.get(), contentProvider.get(), contextProvider.get(), userProvider.get(), contentRepositoryProvider.get(), bookHelperProvider.get());
  }

  public static AnnotationsManagerModule_ProvideAnnotationManagerFactory create(AnnotationsManagerModule module,
      Provider<AnnotationService> annotationServiceProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider,
      Provider<SaxLiveContentProvider> contentProvider, Provider<Context> contextProvider,
      Provider<UserProvider> userProvider,
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<BookHelper> bookHelperProvider) {
    return new AnnotationsManagerModule_ProvideAnnotationManagerFactory(module, annotationServiceProvider, urlConfigurationProvider, contentProvider, contextProvider, userProvider, contentRepositoryProvider, bookHelperProvider);
  }

  public static AnnotationsManager provideAnnotationManager(AnnotationsManagerModule instance,
      AnnotationService annotationService,
      UrlConfigurationProvider urlConfigurationProvider,
      SaxLiveContentProvider contentProvider, Context context, UserProvider userProvider,
      LiveContentRepository contentRepository, BookHelper bookHelper) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null. A
    // missing manager therefore fails at injection time rather than as a later null dereference.
    return Preconditions.checkNotNullFromProvides(instance.provideAnnotationManager(annotationService, urlConfigurationProvider, contentProvider, context, userProvider, contentRepository, bookHelper));
  }
}
