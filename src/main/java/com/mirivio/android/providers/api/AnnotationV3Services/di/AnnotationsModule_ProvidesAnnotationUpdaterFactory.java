/*
 * Supplies the AnnotationUpdater binding. get resolves the content provider, annotation service
 * and URL configuration and forwards them, with the module, to providesAnnotationUpdater, which
 * delegates to the module's method of the same name and rejects null. The static create and
 * providesAnnotationUpdater methods let the component build the factory from providers or call the
 * module directly with resolved values.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.di;

import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationService;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationUpdater;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnotationsModule_ProvidesAnnotationUpdaterFactory implements Factory<AnnotationUpdater> {
  private final AnnotationsModule module;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<AnnotationService> serviceProvider;

  private final Provider<UrlConfigurationProvider> urlConfigurationProvider;

  public AnnotationsModule_ProvidesAnnotationUpdaterFactory(AnnotationsModule module,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AnnotationService> serviceProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    this.module = module;
    this.contentProvider = contentProvider;
    this.serviceProvider = serviceProvider;
    this.urlConfigurationProvider = urlConfigurationProvider;
  }

  @Override
  public AnnotationUpdater get() {
    // All three providers are resolved on every call, so the factory itself keeps no updater
    // between calls.
    return providesAnnotationUpdater(module, contentProvider.get(), serviceProvider.get(), urlConfigurationProvider.get());
  }

  public static AnnotationsModule_ProvidesAnnotationUpdaterFactory create(AnnotationsModule module,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AnnotationService> serviceProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    return new AnnotationsModule_ProvidesAnnotationUpdaterFactory(module, contentProvider, serviceProvider, urlConfigurationProvider);
  }

  public static AnnotationUpdater providesAnnotationUpdater(AnnotationsModule instance,
      SaxLiveContentProvider contentProvider, AnnotationService service,
      UrlConfigurationProvider urlConfigurationProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // injection fails at once instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.providesAnnotationUpdater(contentProvider, service, urlConfigurationProvider));
  }
}
