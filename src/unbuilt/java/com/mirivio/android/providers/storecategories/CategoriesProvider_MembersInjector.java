/*
 * Dagger members injector for CategoriesProvider. It holds one Provider per dependency, and
 * injectMembers asks each Provider for a value and writes it straight into the matching field of
 * the given instance.
 */
package com.mirivio.android.providers.storecategories;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesProvider_MembersInjector implements MembersInjector<CategoriesProvider> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<OneStore> mOneStoreProvider;

  public CategoriesProvider_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider, Provider<OneStore> mOneStoreProvider) {  
    // These null checks are asserts, so they run only when assertions are enabled.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
  }

  public static MembersInjector<CategoriesProvider> create(
      Provider<SaxLiveContentProvider> mContentProvider, Provider<OneStore> mOneStoreProvider) {  
    return new CategoriesProvider_MembersInjector(mContentProvider, mOneStoreProvider);
  }

  @Override
  public void injectMembers(CategoriesProvider instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so mContentProvider and mOneStore in CategoriesProvider must
    // not be private.
    instance.mContentProvider = mContentProvider.get();
    instance.mOneStore = mOneStoreProvider.get();
  }
}
