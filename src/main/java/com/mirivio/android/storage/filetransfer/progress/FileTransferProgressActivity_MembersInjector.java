/*
 * Sets the two presenter fields of an existing FileTransferProgressActivity by direct assignment,
 * with one static method per field. The abstract class declares no instance members, so all of its
 * work is done through these static methods.
 */
package com.mirivio.android.storage.filetransfer.progress;

import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter;

import dagger.MembersInjector;

public abstract class FileTransferProgressActivity_MembersInjector implements MembersInjector<FileTransferProgressActivity> {
  public static void injectFileTransferProgressPresenter(FileTransferProgressActivity instance,
                                                         FileTransferProgressPresenter fileTransferProgressPresenter) {
    // Writes the field directly, so the field must be reachable from this package. Any earlier
    // value is replaced.
    instance.fileTransferProgressPresenter = fileTransferProgressPresenter;
  }

  public static void injectFileTransferNotificationPresenter(FileTransferProgressActivity instance,
                                                             FileTransferNotificationPresenter fileTransferNotificationPresenter) {
    instance.fileTransferNotificationPresenter = fileTransferNotificationPresenter;
  }
}
