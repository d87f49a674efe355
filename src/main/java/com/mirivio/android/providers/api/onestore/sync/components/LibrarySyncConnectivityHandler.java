/*
 * Ends a running library sync with an error status when connectivity drops below the data level.
 * start subscribes to the connectivity receiver and stop disposes that subscription; the bridge's
 * startSync calls start and its stopSync calls stop.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.receivers.ConnectivityChange;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;

final class LibrarySyncConnectivityHandler {
    private static final String TAG = LibrarySyncConnectivityHandler.class.getSimpleName();
    private final SerialDisposable mDisposable = new SerialDisposable();
    private final ConnectivityReceiver mConnectivityReceiver;
    private final LibrarySyncBridge mLibrarySyncBridge;

    LibrarySyncConnectivityHandler(ConnectivityReceiver connectivityReceiver, LibrarySyncBridge librarySyncBridge) {
        mConnectivityReceiver = connectivityReceiver;
        mLibrarySyncBridge = librarySyncBridge;
    }

    void start() {
        // set disposes any earlier subscription, so calling start twice keeps one listener. Each
        // change that is below DATA calls stopSync, which then disposes this subscription from
        // inside its own callback.
        mDisposable.set(mConnectivityReceiver.listen()
                .map(change -> !change.isAtLeast(ConnectivityChange.Connectivity.DATA))
                .subscribe(isConnectivityLost -> {
                    if (isConnectivityLost) {
                        mLibrarySyncBridge.stopSync(LibrarySyncStatus.SYNC_FINISHED_ERROR);
                    }
                }, RxHelper.errorAction(TAG, " Error on stopping sync")));
    }

    void stop() {
        // After dispose, SerialDisposable also disposes anything set later right away, so a later
        // start on the same handler stops listening at once.
        mDisposable.dispose();
    }
}
