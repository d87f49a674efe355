/*
 * Supplies DoHomeLibraryFullSyncUseCase instances for dependency injection: each get() pulls a
 * LibrarySyncManager from the stored provider and passes it to the constructor, so whether the
 * manager is shared depends on how that provider is scoped.
 */
package com.mirivio.android.library.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoHomeLibraryFullSyncUseCase_Factory implements Factory<DoHomeLibraryFullSyncUseCase> {
  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  public DoHomeLibraryFullSyncUseCase_Factory(Provider<LibrarySyncManager> librarySyncManagerProvider) {
    this.librarySyncManagerProvider = librarySyncManagerProvider;
  }

  @Override
  public DoHomeLibraryFullSyncUseCase get() {
    return newInstance(librarySyncManagerProvider.get());
  }

  public static DoHomeLibraryFullSyncUseCase_Factory create(
      Provider<LibrarySyncManager> librarySyncManagerProvider) {
    return new DoHomeLibraryFullSyncUseCase_Factory(librarySyncManagerProvider);
  }

  /**
   * Static construction path that skips the provider, for callers that already hold a manager.
   */
  public static DoHomeLibraryFullSyncUseCase newInstance(LibrarySyncManager librarySyncManager) {
    return new DoHomeLibraryFullSyncUseCase(librarySyncManager);
  }
}
