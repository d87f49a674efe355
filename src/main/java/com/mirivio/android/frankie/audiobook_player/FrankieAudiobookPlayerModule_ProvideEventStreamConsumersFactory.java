/*
 * Supplies Dagger with the array of audiobook player event stream consumers by delegating to
 * FrankieAudiobookPlayerModule. The four providers are stored at construction and only read when
 * get() runs, so nothing is built until the array is requested. get() resolves the bookmark,
 * reading session, service state and reading status consumers in that order. It passes them to the
 * static provideEventStreamConsumers, which calls the module instance and rejects a null result.
 * The static create and provide methods let callers either wrap the providers or build the array
 * directly from consumers they already hold.
 */
package com.mirivio.android.frankie.audiobook_player;

import com.mirivio.android.frankie.audiobook_player.consumer.AudiobookPlayerEventStreamConsumer;
import com.mirivio.android.frankie.audiobook_player.consumer.bookmark.BookmarkEventStreamConsumer;
import com.mirivio.android.frankie.audiobook_player.consumer.reading_session.ReadingSessionEventStreamConsumer;
import com.mirivio.android.frankie.audiobook_player.consumer.reading_status.LegacyAudiobookReadingStatusConsumer;
import com.mirivio.android.frankie.audiobook_player.consumer.service_state.LegacyAudioPlayerServiceStateConsumer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FrankieAudiobookPlayerModule_ProvideEventStreamConsumersFactory implements Factory<AudiobookPlayerEventStreamConsumer[]> {
  /**
   * Module instance whose provideEventStreamConsumers decides which consumers end up in the array
   * and in what order. This class passes them through without reordering or filtering.
   */
  private final FrankieAudiobookPlayerModule module;

  private final Provider<BookmarkEventStreamConsumer> bookmarkEventStreamConsumerProvider;

  private final Provider<ReadingSessionEventStreamConsumer> readingSessionEventStreamConsumerProvider;

  private final Provider<LegacyAudioPlayerServiceStateConsumer> legacyAudioPlayerServiceStateConsumerProvider;

  private final Provider<LegacyAudiobookReadingStatusConsumer> legacyAudiobookReadingStatusConsumerProvider;

  public FrankieAudiobookPlayerModule_ProvideEventStreamConsumersFactory(
      FrankieAudiobookPlayerModule module,
      Provider<BookmarkEventStreamConsumer> bookmarkEventStreamConsumerProvider,
      Provider<ReadingSessionEventStreamConsumer> readingSessionEventStreamConsumerProvider,
      Provider<LegacyAudioPlayerServiceStateConsumer> legacyAudioPlayerServiceStateConsumerProvider,
      Provider<LegacyAudiobookReadingStatusConsumer> legacyAudiobookReadingStatusConsumerProvider) {
    this.module = module;
    this.bookmarkEventStreamConsumerProvider = bookmarkEventStreamConsumerProvider;
    this.readingSessionEventStreamConsumerProvider = readingSessionEventStreamConsumerProvider;
    this.legacyAudioPlayerServiceStateConsumerProvider = legacyAudioPlayerServiceStateConsumerProvider;
    this.legacyAudiobookReadingStatusConsumerProvider = legacyAudiobookReadingStatusConsumerProvider;
  }

  /**
   * Each call asks all four providers again and calls the module again. Whether repeated calls
   * share consumer objects depends on how those providers are scoped.
   */
  @Override
  public AudiobookPlayerEventStreamConsumer[] get() {
    return provideEventStreamConsumers(module, bookmarkEventStreamConsumerProvider.get(), readingSessionEventStreamConsumerProvider.get(), legacyAudioPlayerServiceStateConsumerProvider.get(), legacyAudiobookReadingStatusConsumerProvider.get());
  }

  /**
   * Same as the constructor, with no null checks. A missing provider only fails later, when get()
   * dereferences it.
   */
  public static FrankieAudiobookPlayerModule_ProvideEventStreamConsumersFactory create(
      FrankieAudiobookPlayerModule module,
      Provider<BookmarkEventStreamConsumer> bookmarkEventStreamConsumerProvider,
      Provider<ReadingSessionEventStreamConsumer> readingSessionEventStreamConsumerProvider,
      Provider<LegacyAudioPlayerServiceStateConsumer> legacyAudioPlayerServiceStateConsumerProvider,
      Provider<LegacyAudiobookReadingStatusConsumer> legacyAudiobookReadingStatusConsumerProvider) {
    return new FrankieAudiobookPlayerModule_ProvideEventStreamConsumersFactory(module, bookmarkEventStreamConsumerProvider, readingSessionEventStreamConsumerProvider, legacyAudioPlayerServiceStateConsumerProvider, legacyAudiobookReadingStatusConsumerProvider);
  }

  public static AudiobookPlayerEventStreamConsumer[] provideEventStreamConsumers(
      FrankieAudiobookPlayerModule instance, BookmarkEventStreamConsumer bookmarkEventStreamConsumer,
      ReadingSessionEventStreamConsumer readingSessionEventStreamConsumer,
      LegacyAudioPlayerServiceStateConsumer legacyAudioPlayerServiceStateConsumer,
      LegacyAudiobookReadingStatusConsumer legacyAudiobookReadingStatusConsumer) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null array. An empty array would still pass.
    return Preconditions.checkNotNullFromProvides(instance.provideEventStreamConsumers(bookmarkEventStreamConsumer, readingSessionEventStreamConsumer, legacyAudioPlayerServiceStateConsumer, legacyAudiobookReadingStatusConsumer));
  }
}
