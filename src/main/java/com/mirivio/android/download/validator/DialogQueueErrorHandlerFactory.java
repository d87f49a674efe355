/*
 * Builds DialogQueueErrorHandler instances bound to a caller's Activity, taking the other three
 * dependencies from providers on each create call. The constructor and create both reject null
 * arguments with a NullPointerException that names the argument's one-based index.
 */
package com.mirivio.android.download.validator;

import android.app.Activity;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.util.FileSizeUtil;

import javax.inject.Provider;

public class DialogQueueErrorHandlerFactory {
  private final Provider fileSizeUtilProvider;

  private final Provider navigationProvider;

  private final Provider librarySyncManagerProvider;

  public DialogQueueErrorHandlerFactory(Provider fileSizeUtilProvider, Provider navigationProvider, Provider librarySyncManagerProvider) {
    this.fileSizeUtilProvider = (Provider) checkNotNull(fileSizeUtilProvider, 1);
    this.navigationProvider = (Provider) checkNotNull(navigationProvider, 2);
    this.librarySyncManagerProvider = (Provider) checkNotNull(librarySyncManagerProvider, 3);
  }

  public DialogQueueErrorHandler create(Activity activity) {
    // Each call asks the providers again, so whether handlers share a FileSizeUtil, Navigation or
    // LibrarySyncManager depends on how those providers are bound.
    return new DialogQueueErrorHandler(
      (Activity) checkNotNull(activity, 1),
      (FileSizeUtil) checkNotNull((FileSizeUtil) fileSizeUtilProvider.get(), 2),
      (Navigation) checkNotNull((Navigation) navigationProvider.get(), 3),
      (LibrarySyncManager) checkNotNull((LibrarySyncManager) librarySyncManagerProvider.get(), 4));
  }

  /**
   * Returns its argument unchanged so a check and an assignment fit in one expression; the index
   * only labels the message, for example a null navigation provider reports index 2.
   */
  private static Object checkNotNull(Object reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return reference;
  }
}
