package com.mirivio.android.seriesreading

import com.mirivio.android.views.coverview.CoverViewInfo
import com.mirivio.android.storage.ContentStorageLocationType

/**
 * The next-book-in-series screen as its presenter drives it: the book shown and the state of its
 * download button.
 */
interface NextBookInSeriesView {
    fun setBookTitle(title: String)

    fun setBookCover(coverViewInfo: CoverViewInfo)

    fun updateDownloadProgress(progress: Int)

    fun showReadyToRead()

    fun showReadyToDownload()

    fun showDownloading()

    fun showPurchasable()

    fun showGenericError()

    fun showNetworkError()

    fun showOutOfSpaceError(storageLocationType: ContentStorageLocationType)

    fun onBackPressed()
}
