/*
 * Assembles the OneStore object by collecting a service, an HTTP client, user, price,
 * reading-state and auth-header dependencies, then calling OneStoreModule.oneStore. Seven
 * providers are stored at construction. On each get(), six of them are resolved immediately. The
 * SaxLiveContentProvider provider is instead wrapped so the content provider is not built when
 * OneStore is created.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OneStoreModule_OneStoreFactory implements Factory<OneStore> {
  private final OneStoreModule module;

  private final Provider<OneStoreService> serviceProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * This provider is never resolved directly; it is only wrapped by ProviderOfLazy in get().
   */
  private final Provider<SaxLiveContentProvider> providerProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ReadingStateSender> readingStateSenderProvider;

  private final Provider<PriceProvider> priceProvider;

  private final Provider<GetAuthHeaderUseCase> getAuthHeaderUseCaseProvider;

  public OneStoreModule_OneStoreFactory(OneStoreModule module,
      Provider<OneStoreService> serviceProvider, Provider<OkHttpClient> clientProvider,
      Provider<SaxLiveContentProvider> providerProvider, Provider<UserProvider> userProvider,
      Provider<ReadingStateSender> readingStateSenderProvider, Provider<PriceProvider> priceProvider,
      Provider<GetAuthHeaderUseCase> getAuthHeaderUseCaseProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.clientProvider = clientProvider;
    this.providerProvider = providerProvider;
    this.userProvider = userProvider;
    this.readingStateSenderProvider = readingStateSenderProvider;
    this.priceProvider = priceProvider;
    this.getAuthHeaderUseCaseProvider = getAuthHeaderUseCaseProvider;
  }

  @Override
  public OneStore get() {
    // ProviderOfLazy.create turns providerProvider into a Provider of Lazy values. Each Lazy
    // creates the SaxLiveContentProvider only when it is first asked for it, so building OneStore
    // does not force the content provider into existence.
    return oneStore(module, serviceProvider.get(), clientProvider.get(), ProviderOfLazy.create(providerProvider), userProvider.get(), readingStateSenderProvider.get(), priceProvider.get(), getAuthHeaderUseCaseProvider.get());
  }

  public static OneStoreModule_OneStoreFactory create(OneStoreModule module,
      Provider<OneStoreService> serviceProvider, Provider<OkHttpClient> clientProvider,
      Provider<SaxLiveContentProvider> providerProvider, Provider<UserProvider> userProvider,
      Provider<ReadingStateSender> readingStateSenderProvider, Provider<PriceProvider> priceProvider,
      Provider<GetAuthHeaderUseCase> getAuthHeaderUseCaseProvider) {
    return new OneStoreModule_OneStoreFactory(module, serviceProvider, clientProvider, providerProvider, userProvider, readingStateSenderProvider, priceProvider, getAuthHeaderUseCaseProvider);
  }

  /**
   * readingStateSender is declared as Object and cast back to ReadingStateSender before the module
   * call. Passing any other type causes a ClassCastException.
   */
  public static OneStore oneStore(OneStoreModule instance, OneStoreService service,
      OkHttpClient client, Provider<Lazy<SaxLiveContentProvider>> contentProvider,
      UserProvider userProvider, Object readingStateSender, PriceProvider priceProvider,
      GetAuthHeaderUseCase getAuthHeaderUseCase) {
    // A null OneStore from the module causes a NullPointerException instead of being returned to
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.oneStore(service, client, contentProvider, userProvider, (ReadingStateSender) readingStateSender, priceProvider, getAuthHeaderUseCase));
  }
}
