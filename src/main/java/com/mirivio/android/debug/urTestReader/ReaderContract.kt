package com.mirivio.android.debug.urTestReader

import android.content.Intent
import android.graphics.Bitmap
import com.mirivio.android.BasePresenter
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.reading.contentview.ContentViewClient
import com.mirivio.android.reading.contentview.ContentViewDelegate

/**
 * The test reader's view/presenter contract that ReaderActivity and ReaderPresenter implement; the
 * members are those of the split-out ReaderContract$View and ReaderContract$Presenter.
 */
interface ReaderContract {
    /**
     * Calls the presenter makes on the test reader screen: setup, loading, screenshots, external
     * links and exit.
     */
    interface View {
        fun setupReaderView(libraryItem: LibraryItem, contentViewClient: ContentViewClient, contentViewDelegate: ContentViewDelegate)

        fun loadBook(title: String, ctx: String)

        fun takeScreenshot(): Bitmap

        fun openExternalLink(uri: String)

        fun exitReader()
    }

    interface Presenter : BasePresenter {
        /**
         * Called after the view is created, with the Intent that carries the extras.
         */
        fun onViewCreated(extras: Intent)
    }
}
