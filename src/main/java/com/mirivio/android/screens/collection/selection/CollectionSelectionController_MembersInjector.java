/*
 * Dagger member-injection helper that writes the TagsProvider dependency straight into a
 * CollectionSelectionController's package-visible field.
 */
package com.mirivio.android.screens.collection.selection;

import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

public abstract class CollectionSelectionController_MembersInjector implements MembersInjector<CollectionSelectionController> {
  public static void injectMTagsProvider(CollectionSelectionController instance,
      TagsProvider mTagsProvider) {
    instance.mTagsProvider = mTagsProvider;
  }
}
