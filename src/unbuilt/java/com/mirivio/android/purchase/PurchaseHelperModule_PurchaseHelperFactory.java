/*
 * Dagger factory for PurchaseHelper. It keeps the module and one Provider for each of the three
 * dependencies, and get() resolves all three and passes them to module.purchaseHelper, rejecting a
 * null result.
 */
package com.mirivio.android.purchase;

import com.mirivio.android.helpers.BookHelper;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchaseHelperModule_PurchaseHelperFactory implements Factory<PurchaseHelper> {
  private final PurchaseHelperModule module;
  private final Provider<SaxLiveContentProvider> contentProvider;
  private final Provider<EntitlementsDbProvider> entitlementsProvider;
  private final Provider<BookHelper> bookHelperProvider;

  public PurchaseHelperModule_PurchaseHelperFactory(
      PurchaseHelperModule module,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EntitlementsDbProvider> entitlementsProvider,
      Provider<BookHelper> bookHelperProvider) {  
    // These asserts catch null arguments only when assertions are enabled; otherwise a null shows
    // up later, when get() runs.
    assert module != null;
    this.module = module;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
  }

  @Override
  public PurchaseHelper get() {  
    // Dependencies are fetched in argument order: content provider, entitlements, then book
    // helper. Nothing is cached here, so each get() calls the module again.
    return Preconditions.checkNotNull(
        module.purchaseHelper(contentProvider.get(), entitlementsProvider.get(), bookHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut that only calls the constructor.
   */
  public static Factory<PurchaseHelper> create(
      PurchaseHelperModule module,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EntitlementsDbProvider> entitlementsProvider,
      Provider<BookHelper> bookHelperProvider) {  
    return new PurchaseHelperModule_PurchaseHelperFactory(module, contentProvider, entitlementsProvider, bookHelperProvider);
  }
}
