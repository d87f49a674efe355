/*
 * A Dagger members injector that sets TapestryPinHelper's two provider fields, taking one value
 * from each Provider on every injection.
 */
package com.mirivio.android.helpers;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TapestryPinHelper_MembersInjector implements MembersInjector<TapestryPinHelper> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<ImageProvider> mImageProvider;

  public TapestryPinHelper_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<ImageProvider> mImageProvider) {  
    // These asserts check arguments only when Java assertions are enabled.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mImageProvider != null;
    this.mImageProvider = mImageProvider;
  }

  public static MembersInjector<TapestryPinHelper> create(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<ImageProvider> mImageProvider) {  
    return new TapestryPinHelper_MembersInjector(mContentProvider, mImageProvider);
  }

  @Override
  public void injectMembers(TapestryPinHelper instance) {  
    // A null target fails at once with a NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These assignments overwrite the values the TapestryPinHelper constructor already took from
    // the app component.
    instance.mContentProvider = mContentProvider.get();
    instance.mImageProvider = mImageProvider.get();
  }
}
