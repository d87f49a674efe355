/*
 * Reads the item's current queue status and, if its download failed, asks the user whether to
 * retry and emits that answer; any other status passes with true.
 */
package com.mirivio.android.download.validator;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.util.rx.RxHelper;

import dagger.Lazy;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import javax.inject.Provider;

public class FailedDownloadValidation implements QueueValidation {

    private final Provider mDownloadStatusPublisher;

    FailedDownloadValidation(Provider downloadStatusPublisher) {
        mDownloadStatusPublisher = downloadStatusPublisher;
    }

    @Override
    public Single validate(LibraryItem item, QueueErrorHandler errorHandler) {
        // firstOrError takes only the current event from getAndObserve, so later status changes
        // are ignored and an empty stream ends in an error.
        return ((DownloadStatusPublisher) ((Lazy) mDownloadStatusPublisher.get()).get()).getAndObserve(item.getContent())
                .firstOrError()
                .map(DownloadEvent::getQueueStatus)
                .map((status) -> status == DownloadStatus.FAILED)
                .compose(RxHelper.asyncToUiSingle())
                .flatMap(failed -> {
                    if (failed) {
                        // The SingleSubject goes to the handler as an observer and is also
                        // returned as the result, so validation completes only when a dialog
                        // callback calls onSuccess.
                        SingleSubject<Boolean> promise = SingleSubject.create();
                        errorHandler.showRetryDownloadFailedDialog(promise);
                        return promise;
                    }
                    return Single.just(Boolean.TRUE);
                });
    }
}
