/*
 * Supplies BookOpenerFactory instances to a Dagger graph. It keeps the ten collaborator providers
 * and hands the providers themselves, not their values, to each new factory. get and the static
 * newInstance both build a fresh BookOpenerFactory on every call, and the static create builds
 * this wrapper. Because no checks happen here, a missing binding surfaces through
 * BookOpenerFactory's own null checks.
 */
package com.mirivio.android.helpers.books;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.reading.common.ArchiveContentUseCase;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is validated in this class. A null provider passes straight through to
 * BookOpenerFactory's constructor, which rejects it with an indexed NullPointerException.
 */
public final class BookOpenerFactory_Factory implements Factory<BookOpenerFactory> {
  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Navigation> navigationProvider;

  /**
   * This field holds a Provider of SubscriptionProvider. It is passed where BookOpenerFactory
   * expects subscriptionProviderProvider.
   */
  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;

  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  /**
   * This field holds a Provider of BookmarkProvider. It is passed where BookOpenerFactory expects
   * bookmarkProviderProvider.
   */
  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  private final Provider<ArchiveContentUseCase> archiveContentUseCaseProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  public BookOpenerFactory_Factory(Provider<EPubUtil> ePubUtilProvider,
      Provider<Analytics> analyticsProvider, Provider<Navigation> navigationProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<BookmarkProvider> bookmarkProvider, Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<ArchiveContentUseCase> archiveContentUseCaseProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    // Providers are stored exactly as given and are not queried here.
    this.ePubUtilProvider = ePubUtilProvider;
    this.analyticsProvider = analyticsProvider;
    this.navigationProvider = navigationProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.subscriptionDialogContextFactoryProvider = subscriptionDialogContextFactoryProvider;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.purchaseHelperProvider = purchaseHelperProvider;
    this.archiveContentUseCaseProvider = archiveContentUseCaseProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public BookOpenerFactory get() {
    // The stored providers are forwarded without calling get on them, so no collaborator is
    // created until BookOpenerFactory.create runs. Each call returns a new factory rather than a
    // cached one.
    return newInstance(ePubUtilProvider, analyticsProvider, navigationProvider, subscriptionProvider, subscriptionDialogContextFactoryProvider, librarySyncManagerProvider, bookmarkProvider, purchaseHelperProvider, archiveContentUseCaseProvider, ga4AnalyticsProvider);
  }

  public static BookOpenerFactory_Factory create(Provider<EPubUtil> ePubUtilProvider,
      Provider<Analytics> analyticsProvider, Provider<Navigation> navigationProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<BookmarkProvider> bookmarkProvider, Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<ArchiveContentUseCase> archiveContentUseCaseProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    // A static entry point that does the same as the constructor and keeps the same positional
    // argument order.
    return new BookOpenerFactory_Factory(ePubUtilProvider, analyticsProvider, navigationProvider, subscriptionProvider, subscriptionDialogContextFactoryProvider, librarySyncManagerProvider, bookmarkProvider, purchaseHelperProvider, archiveContentUseCaseProvider, ga4AnalyticsProvider);
  }

  public static BookOpenerFactory newInstance(Provider<EPubUtil> ePubUtilProvider,
      Provider<Analytics> analyticsProvider, Provider<Navigation> navigationProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<BookmarkProvider> bookmarkProvider, Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<ArchiveContentUseCase> archiveContentUseCaseProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    // Lets a BookOpenerFactory be built without a wrapper instance when the providers are already
    // at hand. The providers reach its constructor unchanged and in the same order.
    return new BookOpenerFactory(ePubUtilProvider, analyticsProvider, navigationProvider, subscriptionProvider, subscriptionDialogContextFactoryProvider, librarySyncManagerProvider, bookmarkProvider, purchaseHelperProvider, archiveContentUseCaseProvider, ga4AnalyticsProvider);
  }
}
