/*
 * Dependency-injection helper that writes a store client and an EPUB utility into the fields of a
 * LiveContentRepository.
 */
package com.mirivio.android.providers;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveContentRepository_MembersInjector implements MembersInjector<LiveContentRepository> {
  private final Provider<OneStore> mOneStoreProvider;
  private final Provider<EPubUtil> mEPubUtilProvider;

  public LiveContentRepository_MembersInjector(Provider<OneStore> mOneStoreProvider,
      Provider<EPubUtil> mEPubUtilProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
  }

  public static MembersInjector<LiveContentRepository> create(Provider<OneStore> mOneStoreProvider,
      Provider<EPubUtil> mEPubUtilProvider) {
      return new LiveContentRepository_MembersInjector(mOneStoreProvider, mEPubUtilProvider);
  }

  @Override
  public void injectMembers(LiveContentRepository instance) {
    // Throws NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they cannot be private; the providers are asked again
    // on each call.
    instance.mOneStore = mOneStoreProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
  }

}
