/*
 * Supplies BookHelper instances through Dagger's Factory interface. Each get() asks all four
 * providers for a value and passes them to BookHelperModule.bookHelper, and it rejects a null
 * result.
 */
package com.mirivio.android.helpers;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BookHelperModule_BookHelperFactory implements Factory<BookHelper> {
  /**
   * The module whose bookHelper method builds each instance; the same module object serves every
   * get() call.
   */
  private final BookHelperModule module;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<EntitlementsDbProvider> entitlementsProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<OneStore> oneStoreProvider;

  public BookHelperModule_BookHelperFactory(BookHelperModule module,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EntitlementsDbProvider> entitlementsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<OneStore> oneStoreProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert module != null;
    this.module = module;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
  }

  @Override
  public BookHelper get() {  
    // The providers are asked in argument order on every call, and nothing is cached here. If the
    // module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.bookHelper(contentProvider.get(), entitlementsProvider.get(), ePubUtilProvider.get(), oneStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor but returns the instance typed as
   * Factory.
   */
  public static Factory<BookHelper> create(BookHelperModule module,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EntitlementsDbProvider> entitlementsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<OneStore> oneStoreProvider) {  
    return new BookHelperModule_BookHelperFactory(module, contentProvider, entitlementsProvider, ePubUtilProvider, oneStoreProvider);
  }
}
