/*
 * Dagger factory that builds LegacyAudiobookReadingStatusConsumer around an
 * UpdateReadingStatusUseCase. create stores the use-case provider, get resolves it and calls
 * newInstance, and newInstance holds the one constructor call.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.reading_status;

import com.mirivio.android.frankie.audiobook_player.usecase.UpdateReadingStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegacyAudiobookReadingStatusConsumer_Factory implements Factory<LegacyAudiobookReadingStatusConsumer> {
  private final Provider<UpdateReadingStatusUseCase> updateReadingStatusUseCaseProvider;

  public LegacyAudiobookReadingStatusConsumer_Factory(
      Provider<UpdateReadingStatusUseCase> updateReadingStatusUseCaseProvider) {
    this.updateReadingStatusUseCaseProvider = updateReadingStatusUseCaseProvider;
  }

  @Override
  public LegacyAudiobookReadingStatusConsumer get() {
    // Asks the provider on every call, so each consumer gets whatever use case the provider
    // returns at that moment. Repeated calls give separate consumers.
    return newInstance(updateReadingStatusUseCaseProvider.get());
  }

  public static LegacyAudiobookReadingStatusConsumer_Factory create(
      Provider<UpdateReadingStatusUseCase> updateReadingStatusUseCaseProvider) {
    return new LegacyAudiobookReadingStatusConsumer_Factory(updateReadingStatusUseCaseProvider);
  }

  public static LegacyAudiobookReadingStatusConsumer newInstance(
      UpdateReadingStatusUseCase updateReadingStatusUseCase) {
    return new LegacyAudiobookReadingStatusConsumer(updateReadingStatusUseCase);
  }
}
