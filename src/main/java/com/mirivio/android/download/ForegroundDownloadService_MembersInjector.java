/*
 * Static setters that Dagger uses to fill ForegroundDownloadService's injected fields: the
 * download manager, notification manager, content provider and status publisher. Each writes its
 * field directly, so those fields cannot be private.
 */
package com.mirivio.android.download;

import android.app.NotificationManager;

import com.mirivio.android.download.manager.SimpleDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class ForegroundDownloadService_MembersInjector implements MembersInjector<ForegroundDownloadService> {
  public static void injectSimpleDownloadManager(ForegroundDownloadService instance,
      SimpleDownloadManager simpleDownloadManager) {
    instance.simpleDownloadManager = simpleDownloadManager;
  }

  public static void injectNotificationManager(ForegroundDownloadService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectContentProvider(ForegroundDownloadService instance,
      SaxLiveContentProvider contentProvider) {
    instance.contentProvider = contentProvider;
  }

  /**
   * The publisher argument is stored in the field named downloadStatusEmitter.
   */
  public static void injectDownloadStatusEmitter(ForegroundDownloadService instance,
      DownloadStatusPublisher downloadStatusEmitter) {
    instance.downloadStatusEmitter = downloadStatusEmitter;
  }
}
