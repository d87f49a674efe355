/*
 * Builds the OneStoreService by passing a RetrofitFactory and an OkHttpClient to
 * OneStoreModule.mainService. Both come from providers that are resolved on every get(). This
 * factory does not decide which OkHttpClient binding it receives, because whatever clientProvider
 * yields is used as is.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OneStoreModule_MainServiceFactory implements Factory<OneStoreService> {
  private final OneStoreModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public OneStoreModule_MainServiceFactory(OneStoreModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public OneStoreService get() {
    // The RetrofitFactory is requested before the client, and each call builds a new service
    // through the module.
    return mainService(module, retrofitFactoryProvider.get(), clientProvider.get());
  }

  public static OneStoreModule_MainServiceFactory create(OneStoreModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> clientProvider) {
    return new OneStoreModule_MainServiceFactory(module, retrofitFactoryProvider, clientProvider);
  }

  public static OneStoreService mainService(OneStoreModule instance,
      RetrofitFactory retrofitFactory, OkHttpClient client) {
    // A null service from the module results in a NullPointerException rather than a null return.
    return Preconditions.checkNotNullFromProvides(instance.mainService(retrofitFactory, client));
  }
}
