/*
 * Spends credits on an audiobook through a blocking OneStoreService call and maps the HTTP outcome
 * to an AudiobookRedemptionResult. Any 2xx gives success, 402 gives NOT_ENOUGH_CREDITS, and a null
 * id, a null response, any other status or any thrown exception give GENERAL_ERROR.
 */
package com.mirivio.android.providers.api.onestore;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.responses.products.Audiobook;

import retrofit2.Response;

final class AudiobookPurchaser {
  private static final String TAG = Audiobook.class.getSimpleName();

  private final OneStoreService mService;
  private static final int NOT_ENOUGH_CREDITS_CODE = 402;

  AudiobookPurchaser(final OneStoreService service) {
    mService = service;
  }

  AudiobookRedemptionResult purchase(final String audiobookId) {
    if (audiobookId == null) {
      return AudiobookRedemptionResult.GENERAL_ERROR;
    }
    try {
      // execute runs the call synchronously on the calling thread, so purchase must not run on the
      // Android main thread.
      final Response<Void> response = mService.purchaseAudiobookWithCredits(audiobookId).execute();

      if (response == null) {
        return AudiobookRedemptionResult.GENERAL_ERROR;
      }

      if (response.isSuccessful()) {
        return AudiobookRedemptionResult.SUCCESS;
      } else if (response.code() == NOT_ENOUGH_CREDITS_CODE) {
        return AudiobookRedemptionResult.NOT_ENOUGH_CREDITS;
      } else {
        return AudiobookRedemptionResult.GENERAL_ERROR;
      }
    } catch (final Exception exception) {
      Log.e(TAG, "Failed to redeem audiobook for credits", exception);
      return AudiobookRedemptionResult.GENERAL_ERROR;
    }
  }
}
