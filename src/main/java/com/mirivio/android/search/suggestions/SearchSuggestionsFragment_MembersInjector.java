/*
 * Static setters that each assign one dependency to the matching field of a
 * SearchSuggestionsFragment, filling the user, connection, content repository and suggestion
 * provider slots.
 */
package com.mirivio.android.search.suggestions;

import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.MembersInjector;

public abstract class SearchSuggestionsFragment_MembersInjector implements MembersInjector<SearchSuggestionsFragment> {
  /**
   * Plain field assignment, so whatever value is passed, null included, is stored unchanged.
   */
  public static void injectMUserProvider(SearchSuggestionsFragment instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMConnectionUtil(SearchSuggestionsFragment instance,
      ConnectionUtil mConnectionUtil) {
    instance.mConnectionUtil = mConnectionUtil;
  }

  public static void injectMContentRepository(SearchSuggestionsFragment instance,
      LiveContentRepository mContentRepository) {
    instance.mContentRepository = mContentRepository;
  }

  public static void injectMSearchSuggestionsProvider(SearchSuggestionsFragment instance,
      SearchSuggestionsProvider mSearchSuggestionsProvider) {
    instance.mSearchSuggestionsProvider = mSearchSuggestionsProvider;
  }
}
