/*
 * Field-injection helpers for EndAudiobookReadingSessionWorker. Each static method assigns one
 * dependency straight into the worker's field: the reading-session data sender or the
 * rate-and-review dialog manager.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.reading_session;

import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender;
import com.mirivio.android.screens.rateAndReview.AppRateAndReviewDialogManager;

import dagger.MembersInjector;

public abstract class EndAudiobookReadingSessionWorker_MembersInjector implements MembersInjector<EndAudiobookReadingSessionWorker> {
  public static void injectReadingSessionDataSender(
      EndAudiobookReadingSessionWorker instance,
      ReadingSessionDataSender readingSessionDataSender) {
    instance.readingSessionDataSender = readingSessionDataSender;
  }

  /**
   * Independent of the sender setter, and neither setter checks for null, so a worker is complete
   * only after both have run.
   */
  public static void injectAppRateAndReviewDialogManager(
      EndAudiobookReadingSessionWorker instance,
      AppRateAndReviewDialogManager appRateAndReviewDialogManager) {
    instance.appRateAndReviewDialogManager = appRateAndReviewDialogManager;
  }
}
