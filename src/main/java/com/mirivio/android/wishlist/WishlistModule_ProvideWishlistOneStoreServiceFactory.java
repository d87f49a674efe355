/*
 * Supplies a WishlistOneStoreService by giving the module's provideWishlistOneStoreService a
 * RetrofitFactory and an OkHttpClient from providers. The add and remove API factories in this
 * package both take a provider of this service type. When wired together, this factory is the
 * source those two bindings draw on.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.wishlist.api.WishlistOneStoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WishlistModule_ProvideWishlistOneStoreServiceFactory
    implements Factory<WishlistOneStoreService> {
  private final WishlistModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public WishlistModule_ProvideWishlistOneStoreServiceFactory(
      WishlistModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public WishlistOneStoreService get() {
    // The retrofit factory is resolved before the client, and both are fetched again on every
    // call.
    return provideWishlistOneStoreService(
        module, retrofitFactoryProvider.get(), clientProvider.get());
  }

  public static WishlistModule_ProvideWishlistOneStoreServiceFactory create(
      WishlistModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    return new WishlistModule_ProvideWishlistOneStoreServiceFactory(
        module, retrofitFactoryProvider, clientProvider);
  }

  public static WishlistOneStoreService provideWishlistOneStoreService(
      WishlistModule instance, RetrofitFactory retrofitFactory, OkHttpClient client) {
    // A null service from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideWishlistOneStoreService(retrofitFactory, client));
  }
}
