/*
 * Supplies the AnnotationGetter binding. get resolves the content provider, annotation service,
 * SharedPreferences and URL configuration from their providers and passes them, with the module,
 * to providesAnnotationGetter. That method calls the module method and rejects a null result.
 * Unlike the updater factory, this one also needs a SharedPreferences instance.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.di;

import android.content.SharedPreferences;

import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationGetter;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationService;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnotationsModule_ProvidesAnnotationGetterFactory implements Factory<AnnotationGetter> {
  private final AnnotationsModule module;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<AnnotationService> serviceProvider;

  /**
   * Resolved on each get call like the other providers; the factory stores providers, never the
   * preferences themselves.
   */
  private final Provider<SharedPreferences> preferenceProvider;

  private final Provider<UrlConfigurationProvider> urlConfigurationProvider;

  public AnnotationsModule_ProvidesAnnotationGetterFactory(AnnotationsModule module,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AnnotationService> serviceProvider,
      Provider<SharedPreferences> preferenceProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    this.module = module;
    this.contentProvider = contentProvider;
    this.serviceProvider = serviceProvider;
    this.preferenceProvider = preferenceProvider;
    this.urlConfigurationProvider = urlConfigurationProvider;
  }

  @Override
  public AnnotationGetter get() {
    // Arguments follow providesAnnotationGetter's parameter order: content provider, service,
    // preferences, URL configuration. All four types differ, so the compiler checks this order.
    return providesAnnotationGetter(module, contentProvider.get(), serviceProvider.get(), preferenceProvider.get(), urlConfigurationProvider.get());
  }

  public static AnnotationsModule_ProvidesAnnotationGetterFactory create(AnnotationsModule module,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AnnotationService> serviceProvider,
      Provider<SharedPreferences> preferenceProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    return new AnnotationsModule_ProvidesAnnotationGetterFactory(module, contentProvider, serviceProvider, preferenceProvider, urlConfigurationProvider);
  }

  public static AnnotationGetter providesAnnotationGetter(AnnotationsModule instance,
      SaxLiveContentProvider contentProvider, AnnotationService service,
      SharedPreferences preferences, UrlConfigurationProvider urlConfigurationProvider) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesAnnotationGetter(contentProvider, service, preferences, urlConfigurationProvider));
  }
}
