package com.mirivio.android.sync;

import com.mirivio.android.content.Volume;
import com.mirivio.android.download.notifications.DownloadProgress;
import com.mirivio.android.model.BookSummary;

/**
 * Told of changes to the books the home screen shows. Every method does nothing by default, so a
 * listener overrides only the changes it follows.
 */
public interface HomeDataListener {
    default void onVolumeUpdated(Volume volume) { }

    default void onBooksUpdated() { }

    default void onCoversUpdated() { }

    default void onBookSummaryUpdated(BookSummary bookSummary) { }

    default void onBookSummaryChanged(BookSummary summary) { }

    default void onDownloadProgress(DownloadProgress progress) { }
}
