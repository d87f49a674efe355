/*
 * Dagger members injector for ProgressiveDownloader. It keeps a content provider and a OneStore
 * provider, and injectMembers reads one value from each and writes it into the downloader's
 * matching field.
 */
package com.mirivio.android.download;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgressiveDownloader_MembersInjector
    implements MembersInjector<ProgressiveDownloader> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<OneStore> mOneStoreProvider;

  public ProgressiveDownloader_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider) {
    // Like the other injectors, these checks are active only when assertions are enabled.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
  }

  public static MembersInjector<ProgressiveDownloader> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider) {
    return new ProgressiveDownloader_MembersInjector(mContentProvider, mOneStoreProvider);
  }

  @Override
  public void injectMembers(ProgressiveDownloader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried on every call, so injecting the same downloader twice replaces both
    // fields with fresh get() results.
    instance.mContentProvider = mContentProvider.get();
    instance.mOneStore = mOneStoreProvider.get();
  }
}
