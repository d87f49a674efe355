/*
 * Creates FiltersHandler instances from two per-call callbacks and three injected dependencies.
 * Each create() call asks the providers for fresh values and rejects any null argument with a
 * NullPointerException that gives the argument's position.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.Func0;

import java.util.Collection;
import java.util.Map;

import javax.inject.Provider;

public final class FiltersHandlerFactory {
  private final Provider<SubscriptionProvider> subscriptionProviderProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<Map<FilterType, ContentHolderFilter>> filtersProvider;

  public FiltersHandlerFactory(Provider<SubscriptionProvider> subscriptionProviderProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<Map<FilterType, ContentHolderFilter>> filtersProvider) {
    // Here only the provider references are checked; the values they supply are checked on each
    // create().
    this.subscriptionProviderProvider = checkNotNull(subscriptionProviderProvider, 1);
    this.settingsHelperProvider = checkNotNull(settingsHelperProvider, 2);
    this.filtersProvider = checkNotNull(filtersProvider, 3);
  }

  public FiltersHandler create(
      Func0<Collection<ContentHolderInterface>> contentsProvider,
      Func0<LibraryListType> listType) {
    // Indexes 1 to 5 follow the constructor's argument order, so index 3 means the
    // SubscriptionProvider supplied null.
    return new FiltersHandler(checkNotNull(contentsProvider, 1), checkNotNull(listType, 2), checkNotNull(subscriptionProviderProvider.get(), 3), checkNotNull(settingsHelperProvider.get(), 4), checkNotNull(filtersProvider.get(), 5));
  }

  /**
   * Returns its argument unchanged when it is non-null, so calls can be written inline; the index
   * only labels the exception message.
   */
  private static <T> T checkNotNull(T provider, int index) {
    if (provider == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + index);
    }
    return provider;
  }
}
