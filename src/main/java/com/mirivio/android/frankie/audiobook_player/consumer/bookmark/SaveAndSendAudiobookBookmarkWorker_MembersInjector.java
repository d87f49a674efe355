/*
 * Injects the bookmark-save use case into SaveAndSendAudiobookBookmarkWorker by assigning its
 * field directly, so that field must stay visible from this package.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.bookmark;

import com.mirivio.android.automotive.usecase.SaveAudiobookBookmarkUseCase;

import dagger.MembersInjector;

public abstract class SaveAndSendAudiobookBookmarkWorker_MembersInjector implements MembersInjector<SaveAndSendAudiobookBookmarkWorker> {
  public static void injectSaveAudiobookBookmarkUseCase(SaveAndSendAudiobookBookmarkWorker instance,
      SaveAudiobookBookmarkUseCase saveAudiobookBookmarkUseCase) {
    instance.saveAudiobookBookmarkUseCase = saveAudiobookBookmarkUseCase;
  }
}
