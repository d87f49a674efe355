/*
 * Dagger members injector that fills a BaseWidgetBuilder's content and image provider fields. The
 * two Provider objects are kept from construction. Each injectMembers call then asks each of them
 * for a value with get() and writes the result into the target's fields.
 */
package com.mirivio.android.widget;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWidgetBuilder_MembersInjector implements MembersInjector<BaseWidgetBuilder> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<ImageProvider> mImageProvider;

  public BaseWidgetBuilder_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<ImageProvider> mImageProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;  
    assert mImageProvider != null;
    this.mImageProvider = mImageProvider;
  }

  public static MembersInjector<BaseWidgetBuilder> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<ImageProvider> mImageProvider) {  
    return new BaseWidgetBuilder_MembersInjector(mContentProvider, mImageProvider);
  }

  @Override
  public void injectMembers(BaseWidgetBuilder instance) {  
    // Rejected up front, before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
    instance.mImageProvider = mImageProvider.get();
  }
}
