/*
 * Dagger factory for the URI parser. It keeps the module and one provider for each parameter of
 * the module's uriParser method. Each get() pulls a value from every provider and passes them to
 * the static uriParser, which calls the module and throws on a null result. The constructor,
 * create and uriParser take their arguments in the same order as the module method, because values
 * are matched by position rather than by name.
 */
package com.mirivio.android.web;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewModule_UriParserFactory implements Factory<URIParser> {
  private final WebViewModule module;

  /**
   * One provider per parameter of the module's uriParser method, declared in that method's order.
   */
  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  /**
   * Despite the missing Provider suffix, this field is a provider wrapper like its siblings and is
   * called only inside get().
   */
  private final Provider<UserProvider> userProvider;

  private final Provider<UserTracking> userTrackingProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ActivitiesManager> activitiesManagerProvider;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<BillingInfoConfirmedEmitter> billingInfoConfirmedEmitterProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  /**
   * Stores each provider without calling it, so no dependency is resolved until get() runs.
   */
  public WebViewModule_UriParserFactory(
      WebViewModule module,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<UserProvider> userProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<BillingInfoConfirmedEmitter> billingInfoConfirmedEmitterProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.module = module;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    this.userProvider = userProvider;
    this.userTrackingProvider = userTrackingProvider;
    this.analyticsProvider = analyticsProvider;
    this.activitiesManagerProvider = activitiesManagerProvider;
    this.bookHelperProvider = bookHelperProvider;
    this.rakutenAuthenticatorDelegateProvider = rakutenAuthenticatorDelegateProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.billingInfoConfirmedEmitterProvider = billingInfoConfirmedEmitterProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public URIParser get() {
    // Calls all twelve providers on every get(), so each parser receives whatever instances those
    // providers return at that moment.
    return uriParser(
        module,
        librarySyncManagerProvider.get(),
        bookDataContentChangedNotifierProvider.get(),
        userProvider.get(),
        userTrackingProvider.get(),
        analyticsProvider.get(),
        activitiesManagerProvider.get(),
        bookHelperProvider.get(),
        rakutenAuthenticatorDelegateProvider.get(),
        subscriptionProvider.get(),
        billingInfoConfirmedEmitterProvider.get(),
        debugPrefsProvider.get(),
        ga4AnalyticsProvider.get());
  }

  public static WebViewModule_UriParserFactory create(
      WebViewModule module,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<UserProvider> userProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<IRakutenAuthenticatorDelegate> rakutenAuthenticatorDelegateProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<BillingInfoConfirmedEmitter> billingInfoConfirmedEmitterProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    // Static entry point that does the same as the constructor, with the arguments in the same
    // order.
    return new WebViewModule_UriParserFactory(
        module, librarySyncManagerProvider, bookDataContentChangedNotifierProvider, userProvider, userTrackingProvider, analyticsProvider, activitiesManagerProvider, bookHelperProvider, rakutenAuthenticatorDelegateProvider, subscriptionProvider, billingInfoConfirmedEmitterProvider, debugPrefsProvider, ga4AnalyticsProvider);
  }

  /**
   * Builds a parser without a factory instance when the caller already holds every dependency; the
   * book adder and session manager are absent because the module takes them from singletons.
   */
  public static URIParser uriParser(
      WebViewModule instance,
      LibrarySyncManager librarySyncManager,
      BookDataContentChangedNotifier bookDataContentChangedNotifier,
      UserProvider userProvider,
      UserTracking userTracking,
      Analytics analytics,
      ActivitiesManager activityMananger,
      BookHelper bookHelper,
      IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate,
      SubscriptionProvider subscriptionProvider,
      BillingInfoConfirmedEmitter billingInfoConfirmedEmitter,
      DebugPrefs debugPrefs,
      GA4Analytics ga4Analytics) {
    // Throws instead of returning null if the module method ever produces null.
    return Preconditions.checkNotNullFromProvides(
        instance.uriParser(
            librarySyncManager,
            bookDataContentChangedNotifier,
            userProvider,
            userTracking,
            analytics,
            activityMananger,
            bookHelper,
            rakutenAuthenticatorDelegate,
            subscriptionProvider,
            billingInfoConfirmedEmitter,
            debugPrefs,
            ga4Analytics));
  }
}
