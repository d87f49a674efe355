/*
 * Builds a BookOpener for a given library item. It holds one Provider per collaborator and asks
 * each for a value on every create call. Every provider, and every value a provider returns, is
 * checked for null. A null fails fast with a NullPointerException whose message carries the
 * argument's index.
 */
package com.mirivio.android.helpers.books;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.reading.common.ArchiveContentUseCase;
import com.mirivio.android.util.EPubUtil;

import javax.inject.Provider;

final class BookOpenerFactory {
  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<SubscriptionProvider> subscriptionProviderProvider;

  private final Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;

  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  private final Provider<BookmarkProvider> bookmarkProviderProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  private final Provider<ArchiveContentUseCase> archiveContentUseCaseProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  /**
   * Indexes 1 to 10 follow this constructor's parameter order, so the index in an error message
   * identifies which provider was null.
   */
  BookOpenerFactory(Provider<EPubUtil> ePubUtilProvider, Provider<Analytics> analyticsProvider,
      Provider<Navigation> navigationProvider,
      Provider<SubscriptionProvider> subscriptionProviderProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<BookmarkProvider> bookmarkProviderProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<ArchiveContentUseCase> archiveContentUseCaseProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.ePubUtilProvider = checkNotNull(ePubUtilProvider, 1);
    this.analyticsProvider = checkNotNull(analyticsProvider, 2);
    this.navigationProvider = checkNotNull(navigationProvider, 3);
    this.subscriptionProviderProvider = checkNotNull(subscriptionProviderProvider, 4);
    this.subscriptionDialogContextFactoryProvider = checkNotNull(subscriptionDialogContextFactoryProvider, 5);
    this.librarySyncManagerProvider = checkNotNull(librarySyncManagerProvider, 6);
    this.bookmarkProviderProvider = checkNotNull(bookmarkProviderProvider, 7);
    this.purchaseHelperProvider = checkNotNull(purchaseHelperProvider, 8);
    this.archiveContentUseCaseProvider = checkNotNull(archiveContentUseCaseProvider, 9);
    this.ga4AnalyticsProvider = checkNotNull(ga4AnalyticsProvider, 10);
  }

  BookOpener create(LibraryItem libraryItem) {
    // Indexes here are shifted by one because the library item is argument 1; for example, a null
    // Navigation reports index 4. Providers are queried on each call, so whether two BookOpeners
    // share a collaborator depends on how each provider is scoped.
    return new BookOpener(checkNotNull(libraryItem, 1), checkNotNull(ePubUtilProvider.get(), 2), checkNotNull(analyticsProvider.get(), 3), checkNotNull(navigationProvider.get(), 4), checkNotNull(subscriptionProviderProvider.get(), 5), checkNotNull(subscriptionDialogContextFactoryProvider.get(), 6), checkNotNull(librarySyncManagerProvider.get(), 7), checkNotNull(bookmarkProviderProvider.get(), 8), checkNotNull(purchaseHelperProvider.get(), 9), checkNotNull(archiveContentUseCaseProvider.get(), 10), checkNotNull(ga4AnalyticsProvider.get(), 11));
  }

  /**
   * Returns the reference unchanged, which lets the checks be nested inline inside argument lists.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
