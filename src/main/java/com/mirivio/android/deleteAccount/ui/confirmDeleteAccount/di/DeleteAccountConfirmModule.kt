/*
 * Builds a DeleteAccountConfirmPresenter by passing the view, content provider, account deletion
 * repository and IO coroutine context straight to its constructor, in the order it expects.
 */
package com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di

import com.mirivio.android.deleteAccount.data.AccountDeletionRepository
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountConfirmPresenter
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountView
import com.mirivio.android.providers.content.SaxLiveContentProvider
import kotlin.coroutines.CoroutineContext

class DeleteAccountConfirmModule {
    fun providesDeleteAccountConfirmPresenter(
        view: DeleteAccountView,
        contentProvider: SaxLiveContentProvider,
        accountDeletionRepository: AccountDeletionRepository,
        ioDispatcher: CoroutineContext
    ): DeleteAccountConfirmPresenter {
        // Each call creates a new presenter; nothing is cached or shared here.
        return DeleteAccountConfirmPresenter(
            view,
            contentProvider,
            accountDeletionRepository,
            ioDispatcher
        );
    }
}
