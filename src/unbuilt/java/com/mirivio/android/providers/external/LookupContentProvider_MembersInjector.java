/*
 * Assigns mOneStore of a LookupContentProvider from the held Provider on each injectMembers call;
 * its doOnCreate also sets this field, from the application component. A null target throws
 * NullPointerException, and create is a static factory.
 */
package com.mirivio.android.providers.external;

import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookupContentProvider_MembersInjector implements MembersInjector<LookupContentProvider> {
  private final Provider<OneStore> mOneStoreProvider;

  public LookupContentProvider_MembersInjector(Provider<OneStore> mOneStoreProvider) {  
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
  }

  public static MembersInjector<LookupContentProvider> create(Provider<OneStore> mOneStoreProvider) {  
      return new LookupContentProvider_MembersInjector(mOneStoreProvider);
  }

  @Override
  public void injectMembers(LookupContentProvider instance) {  
    if (instance == null) {  
       throw new NullPointerException("Cannot inject members into a null reference");
     }
   instance.mOneStore = mOneStoreProvider.get();
  }
}
