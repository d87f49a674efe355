/*
 * Dagger factory for FileTransferStatusPublisher, which needs no dependencies. create always hands
 * back one shared factory, held in a lazily loaded holder class, while each get() still constructs
 * a new publisher.
 */
package com.mirivio.android.storage.filetransfer.status;

import dagger.internal.Factory;

public final class FileTransferStatusPublisher_Factory implements Factory<FileTransferStatusPublisher> {
  @Override
  public FileTransferStatusPublisher get() {
    return newInstance();
  }

  public static FileTransferStatusPublisher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileTransferStatusPublisher newInstance() {
    return new FileTransferStatusPublisher();
  }

  private static final class InstanceHolder {
    private static final FileTransferStatusPublisher_Factory INSTANCE = new FileTransferStatusPublisher_Factory();
  }
}
