/*
 * Removes a library item from the device. archiveContent records two analytics events and then
 * archives the content by id; the call is wrapped in a Completable whose threading comes from
 * RxHelper.asyncToUiCompletable. A toast confirms success, and any failure goes to RxHelper's
 * error action with a fixed tag and message.
 */
package com.mirivio.android.reading.common

import com.mirivio.android.R
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.ui.UIHelper
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler

import io.reactivex.Completable

class ArchiveContentUseCase(
    private val contentProvider: SaxLiveContentProvider,
    private val libraryContentAnalyticsHandler: LibraryContentAnalyticsHandler
) {
    operator fun invoke(content: ContentHolderInterface) {
        Completable.fromAction { archiveContent(content) }
            .compose(RxHelper.asyncToUiCompletable())
            .subscribe(
                { UIHelper.INSTANCE.showMessageToast(R.string.download_removed) },
                RxHelper.errorAction(
                    ArchiveContentUseCase::class.java.simpleName,
                    "Error while removing content from the device"
                )
            )
    }

    private fun archiveContent(contentHolder: ContentHolderInterface) {
        // Tracking runs first. An exception from either tracker stops the archive and reaches the
        // error action instead of the toast.
        libraryContentAnalyticsHandler.trackContentArchive(contentHolder.content.id)
        libraryContentAnalyticsHandler.trackContentArchiveGA4(contentHolder.content.id)
        contentProvider.archiveContent(contentHolder.content.id)
    }

}
