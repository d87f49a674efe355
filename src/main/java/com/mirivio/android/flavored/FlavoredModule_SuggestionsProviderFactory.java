/*
 * Builds a SearchSuggestionsProvider for Dagger from two inputs: the module and a Provider of
 * OneStore. Each get() first takes a OneStore from the provider, cast from the raw Provider's
 * Object. It then passes both to the static suggestionsProvider, which calls the module and throws
 * NullPointerException if the module returns null. The OneStore is not requested until get() runs.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the provider again and calls the module again; nothing is kept here.
 */
public final class FlavoredModule_SuggestionsProviderFactory implements Factory {
  private final FlavoredModule module;

  private final Provider oneStoreProvider;

  public FlavoredModule_SuggestionsProviderFactory(FlavoredModule module, Provider oneStoreProvider) {
    this.module = module;
    this.oneStoreProvider = oneStoreProvider;
  }

  @Override
  public SearchSuggestionsProvider get() {
    return suggestionsProvider(module, (OneStore) oneStoreProvider.get());
  }

  public static FlavoredModule_SuggestionsProviderFactory create(FlavoredModule module, Provider oneStoreProvider) {
    return new FlavoredModule_SuggestionsProviderFactory(module, oneStoreProvider);
  }

  public static SearchSuggestionsProvider suggestionsProvider(FlavoredModule instance, OneStore oneStore) {
    return (SearchSuggestionsProvider) Preconditions.checkNotNullFromProvides(instance.suggestionsProvider(oneStore));
  }
}
