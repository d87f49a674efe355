/*
 * Produces FileTransferNotificationView objects from a NotificationManager and a
 * FileTransferNotificationFactory, each read from a Provider. The constructor only stores the
 * providers and resolves nothing. No dependency is requested until get() is called.
 */
package com.mirivio.android.storage.filetransfer.notification;

import android.app.NotificationManager;

import com.mirivio.android.storage.filetransfer.notification.builders.FileTransferNotificationFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferNotificationView_Factory implements Factory<FileTransferNotificationView> {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<FileTransferNotificationFactory> notificationFactoryProvider;

  public FileTransferNotificationView_Factory(Provider<NotificationManager> notificationManagerProvider,
                                              Provider<FileTransferNotificationFactory> notificationFactoryProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationFactoryProvider = notificationFactoryProvider;
  }

  @Override
  public FileTransferNotificationView get() {
    // Resolves the notification manager before the notification factory and returns a new view
    // each time. newInstance offers the same construction for callers that already hold both
    // objects.
    return newInstance(notificationManagerProvider.get(), notificationFactoryProvider.get());
  }

  public static FileTransferNotificationView_Factory create(Provider<NotificationManager> notificationManagerProvider, Provider<FileTransferNotificationFactory> notificationFactoryProvider) {
    return new FileTransferNotificationView_Factory(notificationManagerProvider, notificationFactoryProvider);
  }

  public static FileTransferNotificationView newInstance(NotificationManager notificationManager, FileTransferNotificationFactory notificationFactory) {
    return new FileTransferNotificationView(notificationManager, notificationFactory);
  }
}
