/*
 * Builds the AnnotationService binding for dependency injection. get resolves a RetrofitFactory
 * and an OkHttpClient from their providers and hands them, with the module instance, to the static
 * mainService. That method delegates to the module's own mainService method and rejects a null
 * result.
 */
package com.mirivio.android.providers.api.AnnotationV3Services.di;

import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationService;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AnnotationServiceModule_MainServiceFactory implements Factory<AnnotationService> {
  private final AnnotationServiceModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AnnotationServiceModule_MainServiceFactory(AnnotationServiceModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Nothing is kept between calls: each get asks both providers again, so this factory itself
   * holds no service instance.
   */
  @Override
  public AnnotationService get() {
    return mainService(module, retrofitFactoryProvider.get(), clientProvider.get());
  }

  public static AnnotationServiceModule_MainServiceFactory create(AnnotationServiceModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> clientProvider) {
    return new AnnotationServiceModule_MainServiceFactory(module, retrofitFactoryProvider, clientProvider);
  }

  public static AnnotationService mainService(AnnotationServiceModule instance,
      RetrofitFactory retrofitFactory, OkHttpClient client) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null service.
    return Preconditions.checkNotNullFromProvides(instance.mainService(retrofitFactory, client));
  }
}
