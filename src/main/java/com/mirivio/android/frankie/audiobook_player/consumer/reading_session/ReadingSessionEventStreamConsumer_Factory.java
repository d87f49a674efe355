/*
 * Dagger factory for ReadingSessionEventStreamConsumer, which takes a content provider, a
 * reading-session data sender, the rate-and-review dialog manager, the use case that enqueues
 * ending a reading session, and a coroutine dispatcher. create only stores the five providers. get
 * resolves them all in constructor order and passes the results to newInstance, the one place the
 * consumer is constructed. Callers that already hold the dependencies can call newInstance
 * themselves.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.reading_session;

import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.rateAndReview.AppRateAndReviewDialogManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReadingSessionEventStreamConsumer_Factory implements Factory<ReadingSessionEventStreamConsumer> {
  /**
   * Holds a provider of SaxLiveContentProvider, even though it lacks the Provider suffix that the
   * other fields carry.
   */
  private final Provider<SaxLiveContentProvider> saxLiveContentProvider;

  private final Provider<ReadingSessionDataSender> readingSessionDataSenderProvider;

  private final Provider<AppRateAndReviewDialogManager> appRateAndReviewDialogManagerProvider;

  private final Provider<EnqueueEndReadingSessionUseCase> enqueueEndReadingSessionUseCaseProvider;

  /**
   * Typed only as CoroutineDispatcher, so the dispatcher that arrives is settled by whoever
   * supplies this provider.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ReadingSessionEventStreamConsumer_Factory(
      Provider<SaxLiveContentProvider> saxLiveContentProvider,
      Provider<ReadingSessionDataSender> readingSessionDataSenderProvider,
      Provider<AppRateAndReviewDialogManager> appRateAndReviewDialogManagerProvider,
      Provider<EnqueueEndReadingSessionUseCase> enqueueEndReadingSessionUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.saxLiveContentProvider = saxLiveContentProvider;
    this.readingSessionDataSenderProvider = readingSessionDataSenderProvider;
    this.appRateAndReviewDialogManagerProvider = appRateAndReviewDialogManagerProvider;
    this.enqueueEndReadingSessionUseCaseProvider = enqueueEndReadingSessionUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ReadingSessionEventStreamConsumer get() {
    // Each call resolves all five providers again and returns a separate consumer. The dispatcher
    // is resolved last, matching its last constructor slot.
    return newInstance(saxLiveContentProvider.get(), readingSessionDataSenderProvider.get(), appRateAndReviewDialogManagerProvider.get(), enqueueEndReadingSessionUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get runs.
   */
  public static ReadingSessionEventStreamConsumer_Factory create(
      Provider<SaxLiveContentProvider> saxLiveContentProvider,
      Provider<ReadingSessionDataSender> readingSessionDataSenderProvider,
      Provider<AppRateAndReviewDialogManager> appRateAndReviewDialogManagerProvider,
      Provider<EnqueueEndReadingSessionUseCase> enqueueEndReadingSessionUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ReadingSessionEventStreamConsumer_Factory(saxLiveContentProvider, readingSessionDataSenderProvider, appRateAndReviewDialogManagerProvider, enqueueEndReadingSessionUseCaseProvider, ioDispatcherProvider);
  }

  /**
   * Direct constructor path for values that are already resolved. The arguments must follow the
   * constructor's order.
   */
  public static ReadingSessionEventStreamConsumer newInstance(
      SaxLiveContentProvider saxLiveContentProvider,
      ReadingSessionDataSender readingSessionDataSender,
      AppRateAndReviewDialogManager appRateAndReviewDialogManager,
      EnqueueEndReadingSessionUseCase enqueueEndReadingSessionUseCase,
      CoroutineDispatcher ioDispatcher) {
    return new ReadingSessionEventStreamConsumer(saxLiveContentProvider, readingSessionDataSender, appRateAndReviewDialogManager, enqueueEndReadingSessionUseCase, ioDispatcher);
  }
}
