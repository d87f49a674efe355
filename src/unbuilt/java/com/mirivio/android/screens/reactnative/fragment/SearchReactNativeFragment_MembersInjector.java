/*
 * Writes the supplied FetchCartUseCase into a SearchReactNativeFragment field, storing whatever is
 * passed, null included, so injection must happen before the fragment uses it.
 */
package com.mirivio.android.screens.reactnative.fragment;

import com.mirivio.android.cart.usecase.FetchCartUseCase;

import dagger.MembersInjector;

public abstract class SearchReactNativeFragment_MembersInjector implements MembersInjector<SearchReactNativeFragment> {
  public static void injectFetchCartUseCase(SearchReactNativeFragment instance,
      FetchCartUseCase fetchCartUseCase) {
    instance.fetchCartUseCase = fetchCartUseCase;
  }
}
