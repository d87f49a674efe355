/*
 * Assigns the two injected fields of an author shelf fragment directly, one static method per
 * field. The fields are package-private, so this class sits in the same package and declares no
 * instance members.
 */
package com.mirivio.android.library;

import com.mirivio.android.views.cards.populators.AuthorTabPopulatorFactory;

import dagger.MembersInjector;

@SuppressWarnings("checkstyle:TypeName")
public abstract class AuthorCardViewShelfFragment_MembersInjector implements MembersInjector<AuthorCardViewShelfFragment> {
  public static void injectMAuthorTabPopulatorFactory(AuthorCardViewShelfFragment instance,
      AuthorTabPopulatorFactory mAuthorTabPopulatorFactory) {
    instance.mAuthorTabPopulatorFactory = mAuthorTabPopulatorFactory;
  }

  public static void injectMUnfilterableShelf(AuthorCardViewShelfFragment instance,
      UnfilterableShelf mUnfilterableShelf) {
    instance.mUnfilterableShelf = mUnfilterableShelf;
  }
}
