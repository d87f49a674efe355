/*
 * Supplies a SeriesRemoteService by calling the seriesRemoteService method of a
 * SeriesReadingModule instance with a RetrofitFactory and an OkHttpClient. The module object is
 * held directly rather than through a provider, so every call reuses the same module while the
 * other two inputs are fetched anew from their providers.
 */
package com.mirivio.android.seriesreading;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.seriesreading.datasource.remote.SeriesRemoteService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SeriesReadingModule_SeriesRemoteServiceFactory
    implements Factory<SeriesRemoteService> {
  private final SeriesReadingModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public SeriesReadingModule_SeriesRemoteServiceFactory(SeriesReadingModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public SeriesRemoteService get() {
    // Resolves the Retrofit factory and the HTTP client on each call, so every request asks the
    // module for a service built from newly obtained inputs.
    return seriesRemoteService(module, retrofitFactoryProvider.get(), clientProvider.get());
  }

  public static SeriesReadingModule_SeriesRemoteServiceFactory create(
      SeriesReadingModule module, Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    return new SeriesReadingModule_SeriesRemoteServiceFactory(module, retrofitFactoryProvider, clientProvider);
  }

  public static SeriesRemoteService seriesRemoteService(SeriesReadingModule instance,
      RetrofitFactory retrofitFactory, OkHttpClient client) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null service never leaves this factory; any other result is passed through as it is.
    return Preconditions.checkNotNullFromProvides(instance.seriesRemoteService(retrofitFactory, client));
  }
}
