/*
 * Adds and removes library items on the OneStore service with blocking calls and reports each
 * outcome as a boolean. The services come from the application component and are injected in the
 * constructor. A null content id and any exception both yield false; exceptions are logged.
 */
package com.mirivio.android.providers.api.onestore;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import retrofit2.Response;

public final class LibraryItemSender {
  @Inject OneStoreService mService;
  @Inject SubscriptionProvider mSubscriptionProvider;

  LibraryItemSender() {
    Application.getAppComponent().inject(this);
  }

  boolean addNewLibraryItem(final String contentId, final String crossRevisionId) {
    if (contentId == null) {
      return false;
    }

    try {
      // When no cross-revision id is given (null or empty), the subscription provider supplies a
      // valid one for the content.
      final String crossRevId = TextUtils.isEmpty(crossRevisionId) ? mSubscriptionProvider.getValidSubscriptionCrossRevisionId(contentId) : crossRevisionId;
      return mService.addNewLibraryItem(contentId, crossRevId).execute().isSuccessful();
    } catch( final Exception e ) {
      Log.e("OneStore", "Error while adding new library item", e);
    }
    return false;
  }

  boolean deleteLibraryItem(final String contentId) {
    if (contentId == null) {
      return false;
    }

    try {
      final Response<Void> result = mService.deleteLibraryItem(contentId).execute();

      // Only 204 No Content counts as a deleted item; a 200 or any other 2xx status returns false.
      return result.code() == HttpURLConnection.HTTP_NO_CONTENT;
    } catch( final Exception e ) {
      Log.e("OneStore", "Error while deleting library item", e);
    }
    return false;
  }
}
