/*
 * Loads a short preview of the user's purchased books for the delete-account confirmation screen
 * and carries out the account deletion. onCreateView starts an RxJava chain that reports the total
 * purchase count to the view, then turns the first three purchases into library items and passes
 * them on. onDestroy cancels that chain through the shared SerialDisposable. deleteAccount is a
 * suspend call that runs the repository work on the injected dispatcher.
 */
package com.mirivio.android.deleteAccount.ui.confirmDeleteAccount

import com.mirivio.android.deleteAccount.data.AccountDeletionRepository
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

class DeleteAccountConfirmPresenter (
    val deleteAccountView: DeleteAccountView,
    private val saxLiveContentProvider: SaxLiveContentProvider,
    private val accountDeletionRepository: AccountDeletionRepository,
    private val ioDispatcher: CoroutineContext
) {
    /**
     * Setting a new load disposes the previous one; once onDestroy has disposed this holder, any
     * later load is disposed at once.
     */
    private val loadBooksDisposable = SerialDisposable()

    fun onCreateView() {
        loadBooksDisposable.set(
            Single
                .fromCallable {
                    // Cross-revision ids of every purchased book; their full count goes to the
                    // view before the list is trimmed.
                    saxLiveContentProvider.getCrossRevisionIdsForPurchasedBooks()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { bookIds ->
                    deleteAccountView.getTotalBooks(bookIds.size)
                }
                .observeOn(Schedulers.io())
                // Only the first three purchased books are shown
                .map{ bookIds ->
                    bookIds.take(3)
                }
                .map{
                    // Runs on the io scheduler, mapping the trimmed ids to library content ids and
                    // then to the items the view renders.
                    saxLiveContentProvider.getLibraryContentIdsFormCrossRevisionIds(it)
                }
                .map {
                    saxLiveContentProvider.getLibraryItemsById(it)}
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(
                    { items ->
                        deleteAccountView.getCurrentItems(items)
                    },
                    { error ->
                        deleteAccountView.getCurrentItems(emptyList())
                        // On any failure in the chain, the view still receives an empty list
                        // before the error is logged.
                        rxError(
                            this,
                            "Error while loading books in delete account confirm: ${error.message}"
                        )
                    }
                )
        )
    }

    suspend fun deleteAccount(shouldAlsoDeleteRakutenAccount: Boolean) {
        withContext(ioDispatcher) {
            // The repository call runs first; if it throws, the timestamp is not saved and the
            // exception reaches the caller.
            accountDeletionRepository.deleteAccount(shouldAlsoDeleteRakutenAccount)
            // The deletion time is stored as epoch milliseconds, and only after deletion has
            // returned.
            accountDeletionRepository.saveAccountDeletionTimestamp(System.currentTimeMillis())
        }
    }

    fun onDestroy() {
        // Cancels a load still in flight, so its callbacks no longer reach the view.
        loadBooksDisposable.dispose()
    }
}
