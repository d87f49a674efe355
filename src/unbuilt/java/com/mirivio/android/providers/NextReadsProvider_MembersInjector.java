/*
 * Dependency-injection helper that fills the content provider, store client, EPUB utility and
 * entitlements database fields of a NextReadsProvider. The store client is written twice: once
 * through a cast to RelatedReadingProvider and once through the NextReadsProvider type.
 */
package com.mirivio.android.providers;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NextReadsProvider_MembersInjector implements MembersInjector<NextReadsProvider> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<OneStore> mOneStoreProvider;
  private final Provider<EPubUtil> mEPubUtilProvider;
  private final Provider<EntitlementsDbProvider> mEntitlementsProvider;

  public NextReadsProvider_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<EntitlementsDbProvider> mEntitlementsProvider) {  
    // These asserts guard against null providers only when Java assertions are enabled.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static MembersInjector<NextReadsProvider> create(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<EntitlementsDbProvider> mEntitlementsProvider) {
      return new NextReadsProvider_MembersInjector(mContentProvider, mOneStoreProvider, mEPubUtilProvider, mEntitlementsProvider);
  }

  @Override
  public void injectMembers(NextReadsProvider instance) {
    if (instance == null) {
      // Throws before any field is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
    ((RelatedReadingProvider) instance).mOneStore = mOneStoreProvider.get();
    // Java resolves field access by static type, so the cast on the previous line writes the
    // mOneStore declared on RelatedReadingProvider, while this line writes the one
    // NextReadsProvider sees. If NextReadsProvider declares its own, each field needs a value. get
    // runs once per write, so the two may hold distinct objects unless the binding is scoped.
    instance.mOneStore = mOneStoreProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
  }

}
