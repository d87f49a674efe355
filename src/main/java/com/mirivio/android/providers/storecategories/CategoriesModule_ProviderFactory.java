/*
 * Dagger factory that exposes CategoriesModule.provider as a Factory. Each get() takes the
 * database provider, API and delegate from their providers and wraps the content provider in a
 * Lazy. It then passes them to the module method through the static provider method. That static
 * method checks the result for null, so a module method that returns null fails at injection time
 * and not later at first use.
 */
package com.mirivio.android.providers.storecategories;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoriesModule_ProviderFactory implements Factory<CategoriesProvider> {
  private final CategoriesModule module;

  private final Provider<CategoriesDbProvider> dbProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<OneStore> apiProvider;

  private final Provider<IRakutenMiscDelegate> delegateProvider;

  public CategoriesModule_ProviderFactory(
      CategoriesModule module,
      Provider<CategoriesDbProvider> dbProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<OneStore> apiProvider,
      Provider<IRakutenMiscDelegate> delegateProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.contentProvider = contentProvider;
    this.apiProvider = apiProvider;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public CategoriesProvider get() {
    // DoubleCheck.lazy delays creating SaxLiveContentProvider until CategoriesProvider first calls
    // get(). After that, the same Lazy returns the same instance on every call.
    return provider(module, dbProvider.get(), DoubleCheck.lazy(contentProvider), apiProvider.get(), delegateProvider.get());
  }

  public static CategoriesModule_ProviderFactory create(
      CategoriesModule module,
      Provider<CategoriesDbProvider> dbProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<OneStore> apiProvider,
      Provider<IRakutenMiscDelegate> delegateProvider) {
    return new CategoriesModule_ProviderFactory(module, dbProvider, contentProvider, apiProvider, delegateProvider);
  }

  public static CategoriesProvider provider(
      CategoriesModule instance,
      CategoriesDbProvider dbProvider,
      Lazy<SaxLiveContentProvider> contentProvider,
      OneStore oneStore,
      IRakutenMiscDelegate rakutenMiscDelegate) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provider(dbProvider, contentProvider, oneStore, rakutenMiscDelegate));
  }
}
