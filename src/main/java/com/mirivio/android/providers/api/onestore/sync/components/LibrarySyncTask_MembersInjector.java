/*
 * Dagger member injector for LibrarySyncTask that resolves its single LibrarySyncBridge provider
 * on each injectMembers call and assigns the package-private mBridge field directly.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibrarySyncTask_MembersInjector implements MembersInjector<LibrarySyncTask> {

  private final Provider<LibrarySyncBridge> mBridgeProvider;

  public LibrarySyncTask_MembersInjector(Provider<LibrarySyncBridge> mBridgeProvider) {
    this.mBridgeProvider = mBridgeProvider;
  }

  public static MembersInjector<LibrarySyncTask> create(Provider<LibrarySyncBridge> mBridgeProvider) {
    return new LibrarySyncTask_MembersInjector(mBridgeProvider);
  }

  @Override
  public void injectMembers(LibrarySyncTask instance) {
    // get() runs at injection time, which is inside startSync.
    injectMBridge(instance, mBridgeProvider.get());
  }

  public static void injectMBridge(LibrarySyncTask instance, LibrarySyncBridge mBridge) {
    instance.mBridge = mBridge;
  }
}
