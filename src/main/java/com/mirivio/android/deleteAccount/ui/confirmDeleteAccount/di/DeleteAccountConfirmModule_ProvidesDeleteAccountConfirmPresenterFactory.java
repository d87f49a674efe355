/*
 * Static bridge that passes a view, a content provider, a deletion repository and a coroutine
 * context to the module's provider method, then rejects a null result. It is abstract because it
 * implements no get() of its own, so only the static proxy can be used.
 */
package com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di;

import com.mirivio.android.deleteAccount.data.AccountDeletionRepository;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountConfirmPresenter;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountView;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public abstract class DeleteAccountConfirmModule_ProvidesDeleteAccountConfirmPresenterFactory implements Factory<DeleteAccountConfirmPresenter> {
  /**
   * Proxies {@link DeleteAccountConfirmModule#providesDeleteAccountConfirmPresenter}.
   */
  public static DeleteAccountConfirmPresenter providesDeleteAccountConfirmPresenter(
      DeleteAccountConfirmModule instance, DeleteAccountView deleteAccountView,
      SaxLiveContentProvider mSaxLiveContentProvider, AccountDeletionRepository deletionRepository,
      CoroutineContext dispatcherMain) {
    // checkNotNullFromProvides throws NullPointerException on a null presenter, so the failure
    // shows up at injection time and not later, when the presenter is first used.
    return Preconditions.checkNotNullFromProvides(instance.providesDeleteAccountConfirmPresenter(deleteAccountView, mSaxLiveContentProvider, deletionRepository, dispatcherMain));
  }
}
