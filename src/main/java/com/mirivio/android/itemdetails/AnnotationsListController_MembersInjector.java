/*
 * Sets the controller's two injected fields, the content provider and the download status
 * publisher, through static methods, one per field, for Dagger's MembersInjector contract, called
 * when the controller is injected.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class AnnotationsListController_MembersInjector implements MembersInjector<AnnotationsListController> {
  public static void injectMContentProvider(AnnotationsListController instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMDownloadStatusPublisher(AnnotationsListController instance,
      DownloadStatusPublisher mDownloadStatusPublisher) {
    instance.mDownloadStatusPublisher = mDownloadStatusPublisher;
  }
}
