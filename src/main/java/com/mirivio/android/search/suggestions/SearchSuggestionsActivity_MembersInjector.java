/*
 * Static setters that each assign one dependency to the matching field of a
 * SearchSuggestionsActivity, filling the user, connection, content repository and suggestion
 * provider slots.
 */
package com.mirivio.android.search.suggestions;

import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.MembersInjector;

public abstract class SearchSuggestionsActivity_MembersInjector implements MembersInjector<SearchSuggestionsActivity> {
  /**
   * Plain field assignment, so the field is package-visible and any value given, null included, is
   * stored as is.
   */
  public static void injectMUserProvider(SearchSuggestionsActivity instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMConnectionUtil(SearchSuggestionsActivity instance,
      ConnectionUtil mConnectionUtil) {
    instance.mConnectionUtil = mConnectionUtil;
  }

  public static void injectMContentRepository(SearchSuggestionsActivity instance,
      LiveContentRepository mContentRepository) {
    instance.mContentRepository = mContentRepository;
  }

  public static void injectMSearchSuggestionsProvider(SearchSuggestionsActivity instance,
      SearchSuggestionsProvider mSearchSuggestionsProvider) {
    instance.mSearchSuggestionsProvider = mSearchSuggestionsProvider;
  }
}
