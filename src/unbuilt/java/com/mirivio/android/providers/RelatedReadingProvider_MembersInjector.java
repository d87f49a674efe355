/*
 * Dependency-injection helper that writes a content provider and a store client into the fields of
 * a RelatedReadingProvider.
 */
package com.mirivio.android.providers;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelatedReadingProvider_MembersInjector implements MembersInjector<RelatedReadingProvider> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<OneStore> mOneStoreProvider;

  public RelatedReadingProvider_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider) {  
    // These null checks hold only when Java assertions are enabled; otherwise a null provider
    // shows up as a NullPointerException inside injectMembers.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
  }

  public static MembersInjector<RelatedReadingProvider> create(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider) {
      return new RelatedReadingProvider_MembersInjector(mContentProvider, mOneStoreProvider);
  }

  @Override
  public void injectMembers(RelatedReadingProvider instance) {
    // Rejects a null target before calling any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever its provider's get returns at injection time; the two writes
    // are independent of each other.
    instance.mContentProvider = mContentProvider.get();
    instance.mOneStore = mOneStoreProvider.get();
  }

}
