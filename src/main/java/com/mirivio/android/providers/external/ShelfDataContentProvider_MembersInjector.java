/*
 * Fills the package-private mTagsProvider field of a ShelfDataContentProvider with an instance
 * taken from the held Provider on each injectMembers call. create is a static factory, and a null
 * target throws NullPointerException.
 */
package com.mirivio.android.providers.external;

import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShelfDataContentProvider_MembersInjector implements MembersInjector<ShelfDataContentProvider> {
  private final Provider<TagsProvider> mTagsProvider;

  public ShelfDataContentProvider_MembersInjector(Provider<TagsProvider> mTagsProvider) {  
    // The assert is checked only when assertions are enabled.
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
  }

  public static MembersInjector<ShelfDataContentProvider> create(Provider<TagsProvider> mTagsProvider) {  
      return new ShelfDataContentProvider_MembersInjector(mTagsProvider);
  }

  @Override
  public void injectMembers(ShelfDataContentProvider instance) {  
    if (instance == null) {  
       throw new NullPointerException("Cannot inject members into a null reference");
     }
   instance.mTagsProvider = mTagsProvider.get();
  }
}
