/*
 * Dagger factory that builds a FiltersHandlerFactory from four providers: a book helper,
 * subscriptions, settings, and a map from filter type to content filter. The providers are
 * captured once, through the constructor or create. Each get call passes those same provider
 * objects, not resolved values, into a new FiltersHandlerFactory, so every call yields a distinct
 * instance.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.helpers.BookHelper;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class FiltersHandlerFactory_Factory implements Factory<FiltersHandlerFactory> {
  private final Provider<BookHelper> bookHelperProvider;
  private final Provider<SubscriptionProvider> subscriptionProvider;
  private final Provider<SettingsHelper> settingsHelperProvider;
  private final Provider<Map<FilterType, ContentHolderFilter>> filtersProvider;

  public FiltersHandlerFactory_Factory(
      Provider<BookHelper> bookHelperProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<Map<FilterType, ContentHolderFilter>> filtersProvider) {
    // These asserts run only when assertions are enabled; without them, a null provider is stored
    // and only fails later, when it is used.
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert settingsHelperProvider != null;
    this.settingsHelperProvider = settingsHelperProvider;
    assert filtersProvider != null;
    this.filtersProvider = filtersProvider;
  }

  @Override public FiltersHandlerFactory get() {
    return new FiltersHandlerFactory(
        bookHelperProvider,
        subscriptionProvider,
        settingsHelperProvider,
        filtersProvider);
  }

  /**
   * Static entry point that does the same as the constructor and returns the result typed as
   * Factory.
   */
  public static Factory<FiltersHandlerFactory> create(
      Provider<BookHelper> bookHelperProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<Map<FilterType, ContentHolderFilter>> filtersProvider) {
    return new FiltersHandlerFactory_Factory(
        bookHelperProvider,
        subscriptionProvider,
        settingsHelperProvider,
        filtersProvider);
  }
}
