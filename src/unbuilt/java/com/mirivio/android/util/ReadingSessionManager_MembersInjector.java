/*
 * Dagger members injector that sets a ReadingSessionManager's content-provider and book-helper
 * fields from two providers supplied at construction.
 */
package com.mirivio.android.util;

import com.mirivio.android.helpers.BookHelper;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingSessionManager_MembersInjector implements MembersInjector<ReadingSessionManager> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<BookHelper> mBookHelperProvider;

  /**
   * Both null checks are asserts and are skipped unless JVM assertions are enabled.
   */
  public ReadingSessionManager_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<BookHelper> mBookHelperProvider) {
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mBookHelperProvider != null;
    this.mBookHelperProvider = mBookHelperProvider;
  }

  public static MembersInjector<ReadingSessionManager> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<BookHelper> mBookHelperProvider) {
    return new ReadingSessionManager_MembersInjector(mContentProvider, mBookHelperProvider);
  }

  @Override
  public void injectMembers(ReadingSessionManager instance) {
    // A null target throws NullPointerException with a message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers anew via get; note that the book-helper provider fills the
    // field named mBookHelper.
    instance.mContentProvider = mContentProvider.get();
    instance.mBookHelper = mBookHelperProvider.get();
  }
}
