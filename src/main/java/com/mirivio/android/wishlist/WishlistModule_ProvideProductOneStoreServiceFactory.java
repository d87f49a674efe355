/*
 * Produces a ProductApi by passing a RetrofitFactory, an OkHttpClient, a ContentType and a
 * cross-revision id string to the module's provideProductOneStoreService. The factory holds only
 * the module and four providers. get resolves the providers and forwards them to the static
 * method, which makes the module call and does the null check.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.api.onestore.product.ProductApi;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WishlistModule_ProvideProductOneStoreServiceFactory
    implements Factory<ProductApi> {
  private final WishlistModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ContentType> contentTypeProvider;

  /**
   * This is a plain Provider<String>. Because the type cannot tell strings apart, which binding it
   * reads is fixed by the provider passed to create or the constructor.
   */
  private final Provider<String> crossRevisionIdProvider;

  public WishlistModule_ProvideProductOneStoreServiceFactory(
      WishlistModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ContentType> contentTypeProvider,
      Provider<String> crossRevisionIdProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.clientProvider = clientProvider;
    this.contentTypeProvider = contentTypeProvider;
    this.crossRevisionIdProvider = crossRevisionIdProvider;
  }

  @Override
  public ProductApi get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order:
    // retrofit factory, client, content type, then id.
    return provideProductOneStoreService(
        module,
        retrofitFactoryProvider.get(),
        clientProvider.get(),
        contentTypeProvider.get(),
        crossRevisionIdProvider.get());
  }

  public static WishlistModule_ProvideProductOneStoreServiceFactory create(
      WishlistModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ContentType> contentTypeProvider,
      Provider<String> crossRevisionIdProvider) {
    return new WishlistModule_ProvideProductOneStoreServiceFactory(
        module,
        retrofitFactoryProvider,
        clientProvider,
        contentTypeProvider,
        crossRevisionIdProvider);
  }

  public static ProductApi provideProductOneStoreService(
      WishlistModule instance,
      RetrofitFactory retrofitFactory,
      OkHttpClient client,
      ContentType contentType,
      String crossRevisionId) {
    // The module's result is null-checked, so a null ProductApi becomes a NullPointerException
    // instead of an injected null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideProductOneStoreService(
            retrofitFactory, client, contentType, crossRevisionId));
  }
}
