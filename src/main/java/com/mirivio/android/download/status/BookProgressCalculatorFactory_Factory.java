/*
 * Dagger factory for BookProgressCalculatorFactory. It keeps the three providers and passes them
 * on unresolved, so the built factory obtains its entitlements provider, ePub util and file
 * factory only when it creates a calculator. The null checks in BookProgressCalculatorFactory's
 * constructor therefore apply to the provider objects, not to what they supply.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookProgressCalculatorFactory_Factory implements Factory<BookProgressCalculatorFactory> {
  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<FileFactory> fileFactoryProvider;

  public BookProgressCalculatorFactory_Factory(
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<FileFactory> fileFactoryProvider) {
    this.entitlementsProvider = entitlementsProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.fileFactoryProvider = fileFactoryProvider;
  }

  @Override
  public BookProgressCalculatorFactory get() {
    // No provider's get() is called here; each get() call builds a new factory around the same
    // three providers.
    return newInstance(entitlementsProvider, ePubUtilProvider, fileFactoryProvider);
  }

  public static BookProgressCalculatorFactory_Factory create(
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<FileFactory> fileFactoryProvider) {
    // Stores the providers for later get() calls without checking them; a null provider only fails
    // when BookProgressCalculatorFactory's constructor checks it.
    return new BookProgressCalculatorFactory_Factory(entitlementsProvider, ePubUtilProvider, fileFactoryProvider);
  }

  public static BookProgressCalculatorFactory newInstance(
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<FileFactory> fileFactoryProvider) {
    // The arguments pass in the constructor's order: entitlements, ePub util, file factory.
    return new BookProgressCalculatorFactory(entitlementsProvider, ePubUtilProvider, fileFactoryProvider);
  }
}
