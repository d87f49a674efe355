/*
 * Dagger members injector that fills an ImageHelper's content-provider and image-provider fields
 * from the two providers it was built with.
 */
package com.mirivio.android.util;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageHelper_MembersInjector implements MembersInjector<ImageHelper> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<ImageProvider> mImageProvider;

  /**
   * The null checks are asserts, so they run only when JVM assertions are enabled.
   */
  public ImageHelper_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<ImageProvider> mImageProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mImageProvider != null;
    this.mImageProvider = mImageProvider;
  }

  public static MembersInjector<ImageHelper> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<ImageProvider> mImageProvider) {  
      return new ImageHelper_MembersInjector(mContentProvider, mImageProvider);
  }

  @Override
  public void injectMembers(ImageHelper instance) {  
    // A null target fails at once with an explicit message, before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether instances are shared depends on each provider's
    // own scoping.
    instance.mContentProvider = mContentProvider.get();
    instance.mImageProvider = mImageProvider.get();
  }
}
