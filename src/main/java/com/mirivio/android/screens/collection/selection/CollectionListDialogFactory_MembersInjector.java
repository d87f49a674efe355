/*
 * Dagger member-injection helper that writes the TagsProvider dependency straight into a
 * CollectionListDialogFactory's package-visible field.
 */
package com.mirivio.android.screens.collection.selection;

import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

public abstract class CollectionListDialogFactory_MembersInjector implements MembersInjector<CollectionListDialogFactory> {
  public static void injectMTagsProvider(CollectionListDialogFactory instance,
      TagsProvider mTagsProvider) {
    instance.mTagsProvider = mTagsProvider;
  }
}
