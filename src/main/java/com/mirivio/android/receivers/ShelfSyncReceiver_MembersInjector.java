package com.mirivio.android.receivers;

import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

/**
 * Sets the tags provider a ShelfSyncReceiver looks shelves up in.
 */
public abstract class ShelfSyncReceiver_MembersInjector implements MembersInjector<ShelfSyncReceiver> {
  public static void injectMTagsProvider(ShelfSyncReceiver instance, TagsProvider mTagsProvider) {
    instance.mTagsProvider = mTagsProvider;
  }
}
