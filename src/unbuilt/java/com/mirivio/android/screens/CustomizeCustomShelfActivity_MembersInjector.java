/*
 * Fills CustomizeCustomShelfActivity's content provider, settings helper and tags provider fields
 * from Dagger providers. The constructor or the static create factory keeps the providers.
 * injectMembers calls get on each one per injection, so whether the activity shares instances with
 * other objects depends on how each binding is scoped.
 */
package com.mirivio.android.screens;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomizeCustomShelfActivity_MembersInjector implements MembersInjector<CustomizeCustomShelfActivity> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<TagsProvider> mTagsProvider;

  /**
   * Parameter order is content, settings helper, tags; the asserts run only with Java assertions
   * enabled.
   */
  public CustomizeCustomShelfActivity_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<TagsProvider> mTagsProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
  }

  public static MembersInjector<CustomizeCustomShelfActivity> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<TagsProvider> mTagsProvider) {  
      return new CustomizeCustomShelfActivity_MembersInjector(mContentProvider, mSettingsHelperProvider, mTagsProvider);
  }

  @Override
  public void injectMembers(CustomizeCustomShelfActivity instance) {  
    // A null target is rejected with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
    // mSettingsHelperProvider fills the field named mSettingsHelper; the other two fields keep the
    // provider names.
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mTagsProvider = mTagsProvider.get();
  }
}
