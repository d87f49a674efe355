/*
 * Writes the given presenter straight into the activity's fileTransferConfirmationPresenter field,
 * so that field must be visible within this package rather than private.
 */
package com.mirivio.android.storage.settings;

import dagger.MembersInjector;

public abstract class FileTransferConfirmationActivity_MembersInjector implements MembersInjector<FileTransferConfirmationActivity> {
  public static void injectFileTransferConfirmationPresenter(
      FileTransferConfirmationActivity instance,
      FileTransferConfirmationPresenter fileTransferConfirmationPresenter) {
    instance.fileTransferConfirmationPresenter = fileTransferConfirmationPresenter;
  }
}
