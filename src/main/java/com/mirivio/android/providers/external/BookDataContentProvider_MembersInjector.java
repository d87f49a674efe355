/*
 * Dagger members injector for BookDataContentProvider. create wraps a
 * Provider<SaxLiveContentProvider>, and injectMembers sets the instance's mContentProvider field
 * from it.
 */
package com.mirivio.android.providers.external;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookDataContentProvider_MembersInjector implements MembersInjector<BookDataContentProvider> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  
  public BookDataContentProvider_MembersInjector(final Provider<SaxLiveContentProvider> mContentProvider) {  
    // This check runs only when Java assertions are enabled.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<BookDataContentProvider> create(final Provider<SaxLiveContentProvider> mContentProvider) {  
    return new BookDataContentProvider_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(final BookDataContentProvider instance) {  
    // A null instance is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get is called again on every injection.
    instance.mContentProvider = mContentProvider.get();
  }
}
