/*
 * Supplies FileTransferNotificationPresenter instances by pairing a status publisher with a
 * notification view, each taken from its own Provider when get() runs. create wraps two providers
 * into a factory, and newInstance calls the constructor directly with values already in hand.
 */
package com.mirivio.android.storage.filetransfer.notification;

import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferNotificationPresenter_Factory implements Factory<FileTransferNotificationPresenter> {
  private final Provider<FileTransferStatusPublisher> statusPublisherProvider;

  private final Provider<FileTransferNotificationView> viewProvider;

  public FileTransferNotificationPresenter_Factory(Provider<FileTransferStatusPublisher> statusPublisherProvider,
                                                   Provider<FileTransferNotificationView> viewProvider) {
    this.statusPublisherProvider = statusPublisherProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public FileTransferNotificationPresenter get() {
    // Each call fetches values from both providers, the publisher first, and constructs a new
    // presenter, so no presenter is cached here.
    return newInstance(statusPublisherProvider.get(), viewProvider.get());
  }

  public static FileTransferNotificationPresenter_Factory create(Provider<FileTransferStatusPublisher> statusPublisherProvider, Provider<FileTransferNotificationView> viewProvider) {
    return new FileTransferNotificationPresenter_Factory(statusPublisherProvider, viewProvider);
  }

  public static FileTransferNotificationPresenter newInstance(FileTransferStatusPublisher statusPublisher, FileTransferNotificationView view) {
    return new FileTransferNotificationPresenter(statusPublisher, view);
  }
}
