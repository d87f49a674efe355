/*
 * Dagger factory that builds a FileTransferStatusHandler from a publisher provider. Each get()
 * asks the provider for a publisher and constructs a fresh handler. Whether handlers share one
 * publisher therefore depends on how that provider is scoped. newInstance does the same
 * construction without a provider.
 */
package com.mirivio.android.storage.filetransfer.status;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferStatusHandler_Factory implements Factory<FileTransferStatusHandler> {
  private final Provider<FileTransferStatusPublisher> statusPublisherProvider;

  public FileTransferStatusHandler_Factory(
      Provider<FileTransferStatusPublisher> statusPublisherProvider) {
    this.statusPublisherProvider = statusPublisherProvider;
  }

  @Override
  public FileTransferStatusHandler get() {
    return newInstance(statusPublisherProvider.get());
  }

  public static FileTransferStatusHandler_Factory create(
      Provider<FileTransferStatusPublisher> statusPublisherProvider) {
    return new FileTransferStatusHandler_Factory(statusPublisherProvider);
  }

  public static FileTransferStatusHandler newInstance(FileTransferStatusPublisher statusPublisher) {
    return new FileTransferStatusHandler(statusPublisher);
  }
}
