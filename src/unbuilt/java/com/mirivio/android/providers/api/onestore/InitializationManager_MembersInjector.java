/*
 * Fills InitializationManager's mOneStore field from a provider. injectMembers throws
 * NullPointerException for a null instance, while the static injectMOneStore makes the same
 * assignment on a given instance.
 */
package com.mirivio.android.providers.api.onestore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitializationManager_MembersInjector implements MembersInjector<InitializationManager> {
  private final Provider<OneStore> mOneStoreProvider;
  
  public InitializationManager_MembersInjector(Provider<OneStore> mOneStoreProvider) {  
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
  }

  public static MembersInjector<InitializationManager> create(Provider<OneStore> mOneStoreProvider) {  
    return new InitializationManager_MembersInjector(mOneStoreProvider);
  }

  @Override
  public void injectMembers(InitializationManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read once, at injection time, and the field keeps that instance afterwards.
    instance.mOneStore = mOneStoreProvider.get();
  }

  public static void injectMOneStore(InitializationManager instance, Provider<OneStore> mOneStoreProvider) {  
    instance.mOneStore = mOneStoreProvider.get();
  }
}
