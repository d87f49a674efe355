/*
 * Dagger members injector that fills LibrarySyncPageFetcher's two @Inject fields from providers.
 * injectMembers asks each provider once per call and sets OneStore before the bridge. The static
 * inject methods assign the package-visible fields directly, so they can be called without an
 * instance of this class.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class LibrarySyncPageFetcher_MembersInjector implements MembersInjector<LibrarySyncPageFetcher> {
  private final Provider<OneStore> mOneStoreProvider;
  private final Provider<LibrarySyncBridge> mBridgeProvider;

  public LibrarySyncPageFetcher_MembersInjector(Provider<OneStore> mOneStoreProvider,
      Provider<LibrarySyncBridge> mBridgeProvider) {
    this.mOneStoreProvider = mOneStoreProvider;
    this.mBridgeProvider = mBridgeProvider;
  }

  @Override
  public void injectMembers(LibrarySyncPageFetcher instance) {
    injectMOneStore(instance, mOneStoreProvider.get());
    injectMBridge(instance, mBridgeProvider.get());
  }

  public static MembersInjector<LibrarySyncPageFetcher> create(Provider<OneStore> mOneStoreProvider,
      Provider<LibrarySyncBridge> mBridgeProvider) {
    // create only wraps the providers; nothing is taken from them until injectMembers runs.
    return new LibrarySyncPageFetcher_MembersInjector(mOneStoreProvider, mBridgeProvider);
  }

  public static void injectMOneStore(LibrarySyncPageFetcher instance, OneStore mOneStore) {
    instance.mOneStore = mOneStore;
  }

  public static void injectMBridge(LibrarySyncPageFetcher instance, LibrarySyncBridge mBridge) {
    instance.mBridge = mBridge;
  }
}
