/*
 * Dagger factory that builds a TagsProvider through TagsModule. It keeps one Provider for each
 * dependency and resolves them on every get(). The exception is LibrarySyncManager, which is
 * wrapped in DoubleCheck.lazy and so resolved at most once per Lazy, on its first get(). The
 * static tagsProvider method does the actual module call and rejects a null result, and create is
 * a plain alternative to the constructor.
 */
package com.mirivio.android.providers.tags;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TagsModule_TagsProviderFactory implements Factory<TagsProvider> {
  private final TagsModule module;

  private final Provider<OneStore> oneStoreProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  public TagsModule_TagsProviderFactory(
      TagsModule module,
      Provider<OneStore> oneStoreProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider) {
    this.module = module;
    this.oneStoreProvider = oneStoreProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
  }

  @Override
  public TagsProvider get() {
    // Each call yields a new TagsProvider, because nothing here caches the result. Four providers
    // are queried now; the sync manager is only queried later, through the Lazy.
    return tagsProvider(
        module,
        oneStoreProvider.get(),
        ePubUtilProvider.get(),
        bookDataContentChangedNotifierProvider.get(),
        connectionUtilProvider.get(),
        DoubleCheck.lazy(librarySyncManagerProvider));
  }

  public static TagsModule_TagsProviderFactory create(
      TagsModule module,
      Provider<OneStore> oneStoreProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider) {
    return new TagsModule_TagsProviderFactory(module, oneStoreProvider, ePubUtilProvider, bookDataContentChangedNotifierProvider, connectionUtilProvider, librarySyncManagerProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null.
   */
  public static TagsProvider tagsProvider(
      TagsModule instance,
      OneStore oneStore,
      EPubUtil ePubUtil,
      BookDataContentChangedNotifier bookDataNotifier,
      ConnectionUtil connectionUtil,
      Lazy<LibrarySyncManager> librarySyncManager) {
    return Preconditions.checkNotNullFromProvides(instance.tagsProvider(oneStore, ePubUtil, bookDataNotifier, connectionUtil, librarySyncManager));
  }
}
