/*
 * Builds ContentOpener instances for Dagger's dependency graph from one Provider per constructor
 * dependency. create wraps the providers in a factory. get resolves every provider on each call
 * and passes the results to newInstance, which calls the ContentOpener constructor in its exact
 * parameter order. Each call to get therefore yields a new ContentOpener whose collaborators are
 * as shared or as fresh as their own providers make them.
 */
package com.mirivio.android.helpers.books;

import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.automotive.AutoConnectionDetector;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Ten Provider fields map one to one to the ten ContentOpener constructor parameters.
 */
public final class ContentOpener_Factory implements Factory<ContentOpener> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<BookOpenerFactory> bookOpenerFactoryProvider;

  private final Provider<ZAveUtil> zAveUtilProvider;

  private final Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  private final Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;

  private final Provider<AutoConnectionDetector> autoConnectionDetectorProvider;

  private final Provider<Navigation> navigationProvider;

  /**
   * The providers are only stored here, so nothing is resolved until get is called.
   */
  public ContentOpener_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookOpenerFactory> bookOpenerFactoryProvider,
      Provider<ZAveUtil> zAveUtilProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider,
      Provider<AutoConnectionDetector> autoConnectionDetectorProvider,
      Provider<Navigation> navigationProvider) {
    this.contentProvider = contentProvider;
    this.bookOpenerFactoryProvider = bookOpenerFactoryProvider;
    this.zAveUtilProvider = zAveUtilProvider;
    this.audioServiceFinisherProvider = audioServiceFinisherProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    this.subscriptionDialogContextFactoryProvider = subscriptionDialogContextFactoryProvider;
    this.autoConnectionDetectorProvider = autoConnectionDetectorProvider;
    this.navigationProvider = navigationProvider;
  }

  /**
   * Each call resolves all ten providers in declaration order and builds a separate ContentOpener.
   * Because of this, each instance gets its own debounce flag unless the graph scopes
   * ContentOpener itself.
   */
  @Override
  public ContentOpener get() {
    return newInstance(
        contentProvider.get(),
        bookOpenerFactoryProvider.get(),
        zAveUtilProvider.get(),
        audioServiceFinisherProvider.get(),
        deviceFactoryProvider.get(),
        subscriptionProvider.get(),
        librarySyncManagerProvider.get(),
        subscriptionDialogContextFactoryProvider.get(),
        autoConnectionDetectorProvider.get(),
        navigationProvider.get());
  }

  /**
   * This static entry point is equivalent to calling the constructor and exists so the graph can
   * build the factory without new.
   */
  public static ContentOpener_Factory create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookOpenerFactory> bookOpenerFactoryProvider,
      Provider<ZAveUtil> zAveUtilProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider,
      Provider<AutoConnectionDetector> autoConnectionDetectorProvider,
      Provider<Navigation> navigationProvider) {
    return new ContentOpener_Factory(
        contentProvider,
        bookOpenerFactoryProvider,
        zAveUtilProvider,
        audioServiceFinisherProvider,
        deviceFactoryProvider,
        subscriptionProvider,
        librarySyncManagerProvider,
        subscriptionDialogContextFactoryProvider,
        autoConnectionDetectorProvider,
        navigationProvider);
  }

  /**
   * The BookOpenerFactory argument is typed as Object and cast back when the ContentOpener is
   * built. Any value compiles in that position, but a value of another type throws
   * ClassCastException at the cast.
   */
  public static ContentOpener newInstance(
      SaxLiveContentProvider contentProvider,
      Object bookOpenerFactory,
      ZAveUtil zAveUtil,
      AudioPlayerServiceFinisher audioServiceFinisher,
      DeviceFactory deviceFactory,
      SubscriptionProvider subscriptionProvider,
      LibrarySyncManager librarySyncManager,
      SubscriptionDialogContextFactory subscriptionDialogContextFactory,
      AutoConnectionDetector autoConnectionDetector,
      Navigation navigation) {
    // Arguments are passed by position. Each type is distinct apart from the Object slot, so the
    // compiler rejects a swapped pair everywhere except the second argument.
    return new ContentOpener(
        contentProvider,
        (BookOpenerFactory) bookOpenerFactory,
        zAveUtil,
        audioServiceFinisher,
        deviceFactory,
        subscriptionProvider,
        librarySyncManager,
        subscriptionDialogContextFactory,
        autoConnectionDetector,
        navigation);
  }
}
