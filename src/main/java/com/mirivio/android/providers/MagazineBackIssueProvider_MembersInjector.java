/*
 * Dependency-injection helper that writes the store client and image provider into the fields of a
 * MagazineBackIssueProvider.
 */
package com.mirivio.android.providers;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.images.ImageProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MagazineBackIssueProvider_MembersInjector implements MembersInjector<MagazineBackIssueProvider> {
  private final Provider<OneStore> mOneStoreProvider;
  private final Provider<ImageProvider> mImageProvider;

  public MagazineBackIssueProvider_MembersInjector(Provider<OneStore> mOneStoreProvider,
      Provider<ImageProvider> mImageProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mImageProvider != null;
    this.mImageProvider = mImageProvider;
  }

  public static MembersInjector<MagazineBackIssueProvider> create(Provider<OneStore> mOneStoreProvider,
      Provider<ImageProvider> mImageProvider) {
      return new MagazineBackIssueProvider_MembersInjector(mOneStoreProvider, mImageProvider);
  }

  @Override
  public void injectMembers(MagazineBackIssueProvider instance) {
    if (instance == null) {
      // Throws before any field is written, so a null target never gets partly injected.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether instances share one object depends on how the
    // binding is scoped.
    instance.mOneStore = mOneStoreProvider.get();
    instance.mImageProvider = mImageProvider.get();
  }

}
