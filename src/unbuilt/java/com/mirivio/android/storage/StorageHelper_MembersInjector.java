/*
 * Dagger MembersInjector that fills StorageHelper's injected content provider field from a
 * Provider each time injectMembers runs.
 */
package com.mirivio.android.storage;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StorageHelper_MembersInjector implements MembersInjector<StorageHelper> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public StorageHelper_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider) {
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<StorageHelper> create(
      Provider<SaxLiveContentProvider> mContentProvider) {
    return new StorageHelper_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(StorageHelper instance) {
    // A null target fails with a NullPointerException before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on each injection, so the field gets whatever instance the provider
    // returns at that moment.
    instance.mContentProvider = mContentProvider.get();
  }
}
