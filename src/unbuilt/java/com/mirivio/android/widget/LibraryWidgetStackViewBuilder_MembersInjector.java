/*
 * Dagger members injector for LibraryWidgetStackViewBuilder, covering the content, image and
 * subscription provider fields. It works like the base builder's injector with a third provider
 * added. Each injectMembers call asks every stored Provider for a value and assigns it to the
 * target.
 */
package com.mirivio.android.widget;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryWidgetStackViewBuilder_MembersInjector implements MembersInjector<LibraryWidgetStackViewBuilder> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<ImageProvider> mImageProvider;

  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  /**
   * All three providers must be non-null, but this is only enforced when assertions are enabled.
   */
  public LibraryWidgetStackViewBuilder_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<ImageProvider> mImageProvider, Provider<SubscriptionProvider> mSubscriptionProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;  
    assert mImageProvider != null;
    this.mImageProvider = mImageProvider;  
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static MembersInjector<LibraryWidgetStackViewBuilder> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<ImageProvider> mImageProvider, Provider<SubscriptionProvider> mSubscriptionProvider) {  
    return new LibraryWidgetStackViewBuilder_MembersInjector(mContentProvider, mImageProvider, mSubscriptionProvider);
  }

  @Override
  public void injectMembers(LibraryWidgetStackViewBuilder instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
    ((BaseWidgetBuilder) instance).mImageProvider = mImageProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mImageProvider = mImageProvider.get();
  }
}
