/*
 * Static setters that write the two injected fields of AnnotationHandler directly. Being in the
 * same package lets them assign fields that have no access modifier.
 */
package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class AnnotationHandler_MembersInjector implements MembersInjector<AnnotationHandler> {
  public static void injectMContentProvider(AnnotationHandler instance, SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMDownloadStatusPublisher(AnnotationHandler instance, BlockingDownloadStatusPublisher mDownloadStatusPublisher) {
    instance.mDownloadStatusPublisher = mDownloadStatusPublisher;
  }
}
