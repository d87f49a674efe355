/*
 * Dagger members injector for EpubDownloader, covering its five injected fields. It stores one
 * Provider per field. Each injectMembers call asks every provider for a value and assigns it
 * directly to the downloader's fields, which therefore must be non-private and in this package.
 */
package com.mirivio.android.download;

import com.mirivio.android.helpers.BookHelper;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpubDownloader_MembersInjector implements MembersInjector<EpubDownloader> {
  private final Provider<OneStore> mOneStoreProvider;
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<EPubUtil> mEPubUtilProvider;
  private final Provider<BookHelper> mBookHelperProvider;
  private final Provider<ImageProvider> mImageProvider;

  public EpubDownloader_MembersInjector(
      Provider<OneStore> mOneStoreProvider,
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<BookHelper> mBookHelperProvider,
      Provider<ImageProvider> mImageProvider) {
    // Each assert guards only when assertions are enabled, so in normal runs a null provider is
    // accepted here and fails only when injection calls get().
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mBookHelperProvider != null;
    this.mBookHelperProvider = mBookHelperProvider;
    assert mImageProvider != null;
    this.mImageProvider = mImageProvider;
  }

  public static MembersInjector<EpubDownloader> create(
      Provider<OneStore> mOneStoreProvider,
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<BookHelper> mBookHelperProvider,
      Provider<ImageProvider> mImageProvider) {
    return new EpubDownloader_MembersInjector(
        mOneStoreProvider,
        mContentProvider,
        mEPubUtilProvider,
        mBookHelperProvider,
        mImageProvider);
  }

  @Override
  public void injectMembers(EpubDownloader instance) {
    // A null instance is rejected up front, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether downloaders share these instances depends on
    // how the providers are scoped.
    instance.mOneStore = mOneStoreProvider.get();
    instance.mContentProvider = mContentProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
    instance.mBookHelper = mBookHelperProvider.get();
    instance.mImageProvider = mImageProvider.get();
  }
}
