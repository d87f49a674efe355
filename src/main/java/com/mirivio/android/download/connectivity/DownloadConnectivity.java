/*
 * Pauses in-progress downloads when connectivity drops. start subscribes to connectivity changes,
 * and each change is handled on the io scheduler. The handler reads the cached download statuses,
 * keeps those in progress and asks shouldPause about each content id before calling the download
 * manager's pause. When hasDecreased is true, a change to DATA from WIFI or OFFLINE pauses every
 * in-progress download. Any other decrease pauses only downloads whose job asks to pause offline
 * or that have no job in the manager.
 */
package com.mirivio.android.download.connectivity;

import com.mirivio.android.di.StartableModule;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.queue.DownloadJob;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.receivers.ConnectivityChange;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.CompletableSource;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class DownloadConnectivity implements StartableModule {

    private final ConnectivityReceiver mConnectivityReceiver;
    private final DownloadStatusPublisher mStatusPublisher;
    private final NewDownloadManager mDownloadManager;

    DownloadConnectivity(final ConnectivityReceiver connectivityReceiver,
                         final DownloadStatusPublisher statusPublisher,
                         final NewDownloadManager downloadManager) {
        mConnectivityReceiver = connectivityReceiver;
        mStatusPublisher = statusPublisher;
        mDownloadManager = downloadManager;
    }

    @Override
    public void start() {
        mConnectivityReceiver.listen()
                .observeOn(Schedulers.io())
                .flatMapCompletable(this::tryPauseActivity)
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(getClass().getSimpleName(), "Error listening to connectivity changes"));
    }

    private CompletableSource tryPauseActivity(final ConnectivityChange connectivityChange) {
        return mStatusPublisher.getCachedStatuses()
                .filter(ds -> ds.getQueueStatus().isInProgress())
                .map(DownloadEvent::getContentId)
                .filter(contentId -> shouldPause(contentId, connectivityChange))
                .doOnNext(mDownloadManager::pause)
                .ignoreElements();
    }

    private boolean shouldPause(final String contentId, final ConnectivityChange connectivityChange) {
        if (!connectivityChange.hasDecreased()) {
            return false;
        }
        if (hasChangedToData(connectivityChange)) {
            return true;
        }

        // Reached only for a decrease that is not a change to DATA; a download with no job in the
        // manager is paused too.
        DownloadJob job = mDownloadManager.getJob(contentId);
        if (job == null) {
            return true;
        } else {
            return job.shouldPauseWhenOffline();
        }
    }

    private boolean hasChangedToData(final ConnectivityChange change) {
        return change.changed(ConnectivityChange.Connectivity.WIFI, ConnectivityChange.Connectivity.DATA)
                || change.changed(ConnectivityChange.Connectivity.OFFLINE, ConnectivityChange.Connectivity.DATA);
    }
}
