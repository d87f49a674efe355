/*
 * Builds EventCollectorsFactory objects for Dagger. The constructor keeps twelve providers, one
 * for each dependency, and each get() resolves all of them and hands the results to newInstance.
 * The static create builds the factory from the same providers. newInstance can also be called
 * directly with objects that are already built. Nothing is cached here, so each get() constructs a
 * fresh EventCollectorsFactory; whether the dependencies themselves are shared depends on what
 * each provider returns.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.content.DeleteContentFilesTransactionFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventCollectorsFactory_Factory implements Factory<EventCollectorsFactory> {
  /**
   * Each field holds a provider rather than the object, so no dependency is resolved when the
   * factory is built, only when get() runs.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<TagsProvider> tagsProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<NewDownloadManager> downloadManagerProvider;

  private final Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<ReadingStateDbProvider> readingStateDbProvider;

  private final Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider;

  private final Provider<PriceProvider> priceProvider;

  private final Provider<DeleteContentFilesTransactionFactory> deleteTransactionProvider;

  /**
   * Stores the providers as given, without calling them or checking for null, so a null provider
   * fails only later, when get() dereferences it.
   */
  public EventCollectorsFactory_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<TagsProvider> tagsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<PriceProvider> priceProvider,
      Provider<DeleteContentFilesTransactionFactory> deleteTransactionProvider) {
    this.contentProvider = contentProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.tagsProvider = tagsProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.readingStateDbProvider = readingStateDbProvider;
    this.audioServiceFinisherProvider = audioServiceFinisherProvider;
    this.priceProvider = priceProvider;
    this.deleteTransactionProvider = deleteTransactionProvider;
  }

  @Override
  public EventCollectorsFactory get() {
    // Calls get() on all twelve providers from left to right, in field order, then passes the
    // results by position to newInstance. If any provider throws, no EventCollectorsFactory is
    // built, and the providers already called have still run.
    return newInstance(contentProvider.get(), subscriptionProvider.get(), tagsProvider.get(), ePubUtilProvider.get(), entitlementsProvider.get(), downloadManagerProvider.get(), downloadStatusPublisherProvider.get(), bookmarkProvider.get(), readingStateDbProvider.get(), audioServiceFinisherProvider.get(), priceProvider.get(), deleteTransactionProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers in a new factory, the same as calling
   * the constructor.
   */
  public static EventCollectorsFactory_Factory create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<TagsProvider> tagsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<PriceProvider> priceProvider,
      Provider<DeleteContentFilesTransactionFactory> deleteTransactionProvider) {
    return new EventCollectorsFactory_Factory(contentProvider, subscriptionProvider, tagsProvider, ePubUtilProvider, entitlementsProvider, downloadManagerProvider, downloadStatusPublisherProvider, bookmarkProvider, readingStateDbProvider, audioServiceFinisherProvider, priceProvider, deleteTransactionProvider);
  }

  /**
   * Builds the target straight from resolved objects and bypasses the providers; the argument
   * order matches the order that get() resolves them in.
   */
  public static EventCollectorsFactory newInstance(SaxLiveContentProvider contentProvider,
      SubscriptionProvider subscriptionProvider, TagsProvider tagsProvider, EPubUtil ePubUtil,
      EntitlementsProvider entitlementsProvider, NewDownloadManager downloadManager,
      BlockingDownloadStatusPublisher downloadStatusPublisher, BookmarkProvider bookmarkProvider,
      ReadingStateDbProvider readingStateDbProvider,
      AudioPlayerServiceFinisher audioServiceFinisher, PriceProvider priceProvider,
      DeleteContentFilesTransactionFactory deleteTransactionFactory) {
    // Arguments go to the EventCollectorsFactory constructor by position, so a change to that
    // constructor's parameter list needs this call, get() and both parameter lists above changed
    // together.
    return new EventCollectorsFactory(contentProvider, subscriptionProvider, tagsProvider, ePubUtil, entitlementsProvider, downloadManager, downloadStatusPublisher, bookmarkProvider, readingStateDbProvider, audioServiceFinisher, priceProvider, deleteTransactionFactory);
  }
}
