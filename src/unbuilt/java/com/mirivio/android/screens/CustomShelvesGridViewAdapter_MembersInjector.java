/*
 * Fills CustomShelvesGridViewAdapter's mTagsProvider and mContentProvider fields from Dagger
 * providers. The constructor keeps the two providers, and create is a static factory that does the
 * same. injectMembers asks each provider for a value on every call.
 */
package com.mirivio.android.screens;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomShelvesGridViewAdapter_MembersInjector implements MembersInjector<CustomShelvesGridViewAdapter> {
  private final Provider<TagsProvider> mTagsProvider;

  private final Provider<SaxLiveContentProvider> mContentProvider;

  public CustomShelvesGridViewAdapter_MembersInjector(Provider<TagsProvider> mTagsProvider, Provider<SaxLiveContentProvider> mContentProvider) {  
    // The asserts check only when Java assertions are enabled; otherwise a null provider is kept
    // and fails at the first injection.
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<CustomShelvesGridViewAdapter> create(Provider<TagsProvider> mTagsProvider, Provider<SaxLiveContentProvider> mContentProvider) {  
      return new CustomShelvesGridViewAdapter_MembersInjector(mTagsProvider, mContentProvider);
  }

  @Override
  public void injectMembers(CustomShelvesGridViewAdapter instance) {  
    // A null target fails at once with a NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTagsProvider = mTagsProvider.get();
    instance.mContentProvider = mContentProvider.get();
  }
}
