/*
 * Writes OneStore and SaxLiveContentProvider directly into ReviewsProvider's fields. This works
 * only because those fields are package-visible and not final.
 */
package com.mirivio.android.providers;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

@SuppressWarnings("unchecked")
public abstract class ReviewsProvider_MembersInjector implements MembersInjector<ReviewsProvider> {
  public static void injectMOneStore(ReviewsProvider instance, OneStore mOneStore) {
    instance.mOneStore = mOneStore;
  }

  public static void injectMContentProvider(ReviewsProvider instance, SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }
}
