/*
 * Assigns the tags provider straight to the drag controller's package-private field, storing the
 * given reference as is.
 */
package com.mirivio.android.library;

import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

public abstract class NavigationDragSortController_MembersInjector implements MembersInjector<NavigationDragSortController> {
    public static void injectMTagsProvider(
            NavigationDragSortController instance, TagsProvider mTagsProvider) {
        instance.mTagsProvider = mTagsProvider;
    }
}
