/*
 * A Dagger members injector that fills CurrentReadHelper's content provider field, asking the
 * Provider once per injectMembers call.
 */
package com.mirivio.android.helpers;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrentReadHelper_MembersInjector implements MembersInjector<CurrentReadHelper> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public CurrentReadHelper_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider) {  
    // This assert checks the argument only when Java assertions are enabled.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<CurrentReadHelper> create(Provider<SaxLiveContentProvider> mContentProvider) {  
    return new CurrentReadHelper_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(CurrentReadHelper instance) {  
    // A null target throws before the provider is asked, so nothing is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
  }
}
