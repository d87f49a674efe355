/*
 * Fills the package-private mContentProvider field of a LibraryContentProvider with an instance
 * taken from the held Provider on each injectMembers call. create is a plain static factory, and a
 * null target throws NullPointerException before anything is assigned.
 */
package com.mirivio.android.providers.external;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryContentProvider_MembersInjector implements MembersInjector<LibraryContentProvider> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public LibraryContentProvider_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider) {  
    // The assert is checked only when assertions are enabled.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<LibraryContentProvider> create(Provider<SaxLiveContentProvider> mContentProvider) {  
      return new LibraryContentProvider_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(LibraryContentProvider instance) {  
    if (instance == null) {  
       throw new NullPointerException("Cannot inject members into a null reference");
     }
   instance.mContentProvider = mContentProvider.get();
  }
}
