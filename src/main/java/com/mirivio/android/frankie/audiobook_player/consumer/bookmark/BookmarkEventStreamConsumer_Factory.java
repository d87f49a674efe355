/*
 * Dagger factory for BookmarkEventStreamConsumer, which takes a use case that saves an audiobook
 * bookmark and a use case that enqueues saving and sending it. create stores the two providers,
 * and get resolves both on every call. The results go to newInstance, the single place the
 * consumer's constructor is invoked.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.bookmark;

import com.mirivio.android.automotive.usecase.SaveAudiobookBookmarkUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BookmarkEventStreamConsumer_Factory implements Factory<BookmarkEventStreamConsumer> {
  private final Provider<SaveAudiobookBookmarkUseCase> saveAudiobookBookmarkUseCaseProvider;

  private final Provider<EnqueueSaveAndSendBookmarkUseCase> enqueueSaveAndSendBookmarkUseCaseProvider;

  public BookmarkEventStreamConsumer_Factory(
      Provider<SaveAudiobookBookmarkUseCase> saveAudiobookBookmarkUseCaseProvider,
      Provider<EnqueueSaveAndSendBookmarkUseCase> enqueueSaveAndSendBookmarkUseCaseProvider) {
    this.saveAudiobookBookmarkUseCaseProvider = saveAudiobookBookmarkUseCaseProvider;
    this.enqueueSaveAndSendBookmarkUseCaseProvider = enqueueSaveAndSendBookmarkUseCaseProvider;
  }

  @Override
  public BookmarkEventStreamConsumer get() {
    // Resolves the save use case before the enqueue use case and returns a new consumer on each
    // call.
    return newInstance(saveAudiobookBookmarkUseCaseProvider.get(), enqueueSaveAndSendBookmarkUseCaseProvider.get());
  }

  public static BookmarkEventStreamConsumer_Factory create(
      Provider<SaveAudiobookBookmarkUseCase> saveAudiobookBookmarkUseCaseProvider,
      Provider<EnqueueSaveAndSendBookmarkUseCase> enqueueSaveAndSendBookmarkUseCaseProvider) {
    return new BookmarkEventStreamConsumer_Factory(saveAudiobookBookmarkUseCaseProvider, enqueueSaveAndSendBookmarkUseCaseProvider);
  }

  /**
   * Lets callers that already hold both use cases skip the providers.
   */
  public static BookmarkEventStreamConsumer newInstance(
      SaveAudiobookBookmarkUseCase saveAudiobookBookmarkUseCase,
      EnqueueSaveAndSendBookmarkUseCase enqueueSaveAndSendBookmarkUseCase) {
    return new BookmarkEventStreamConsumer(saveAudiobookBookmarkUseCase, enqueueSaveAndSendBookmarkUseCase);
  }
}
