/*
 * Drives the item details options menu from loaded content. onCreateOptionsMenu subscribes to the
 * view's content events, which are delivered on the UI thread. Each holder is stored and used to
 * refresh the menu items, the preview visibility and the download listening. Preview menu actions
 * do nothing until some content has arrived, and stop drops the current subscription.
 */
package com.mirivio.android.itemdetails

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.preview.PreviewFeature
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.SerialDisposable

class ItemDetailsOptionsMenuPresenter(private val itemDetailsOptionsMenuView: ItemDetailsOptionsMenuView, private val previewFeature: PreviewFeature) {

    private val contentLoadedSubscription = SerialDisposable()
    private var contentHolder: ContentHolderInterface? = null

    fun stop() {
        RxHelper.unsubscribe(contentLoadedSubscription.get())
    }

    fun onOptionsItemSelected(itemId: Int,
                              activity: Activity) {
        // Read preview does not use the holder, but it is still skipped before any content loads.
        contentHolder?.let {
            when (itemId) {
                R.id.read_preview -> previewFeature.readPreview(activity)
                R.id.save_preview -> previewFeature.savePreview(activity, it)
                R.id.download_preview -> previewFeature.downloadPreview(activity, it)
            }
        }
    }

    fun onCreateOptionsMenu() {
        // Setting the SerialDisposable disposes any earlier subscription, so calling this again
        // leaves only one live subscription.
        contentLoadedSubscription.set(itemDetailsOptionsMenuView.contentLoadedEvents()
                .compose(RxHelper.asyncToUiObservable())
                .subscribe(
                        {
                            contentHolder = it
                            updateOptionMenuItems(it)
                        },
                        rxError("Error updating options menu items")
                )
        )
    }


    private fun updateOptionMenuItems(chi: ContentHolderInterface) {
        itemDetailsOptionsMenuView.updateOptionsMenuItems(chi)
        previewFeature.updatePreviewVisibility(chi)
        previewFeature.startListeningToDownloadUpdates(chi.content)
    }
}
