/*
 * Member-injection helpers that assign SearchResultActivity's two @Inject fields directly. They
 * can do so because the fields are package-private and these helpers are in the same package.
 */
package com.mirivio.android.search;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.views.cards.populators.SearchCardViewPopulatorFactory;

import dagger.MembersInjector;

public abstract class SearchResultActivity_MembersInjector implements MembersInjector<SearchResultActivity> {
  public static void injectMSearchCardViewPopulatorFactory(SearchResultActivity instance,
      SearchCardViewPopulatorFactory mSearchCardViewPopulatorFactory) {
    instance.mSearchCardViewPopulatorFactory = mSearchCardViewPopulatorFactory;
  }

  public static void injectMNavigation(SearchResultActivity instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }
}
