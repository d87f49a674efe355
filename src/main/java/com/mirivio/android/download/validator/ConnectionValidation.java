/*
 * Reads network state on subscription and emits whether the download may continue: false with an
 * error dialog when offline, true on Wi-Fi, and otherwise the user's answer to the mobile-data
 * prompt.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.ConnectionUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ConnectionValidation implements QueueValidation {

    private final ConnectionUtil mConnectionUtil;

    ConnectionValidation(ConnectionUtil connectionUtil) {
        mConnectionUtil = connectionUtil;
    }

    @Override
    public Single validate(LibraryItem item, QueueErrorHandler errorHandler) {
        // Both prompt callbacks capture the emitter, so the Single stays pending until the handler
        // runs one; subscribing on the main thread lets dialogs show, and results arrive on io.
        return Single.create(emitter -> {
            if (!mConnectionUtil.isConnected()) {
                errorHandler.showConnectionErrorDialog();
                emitter.onSuccess(Boolean.FALSE);
            } else if (mConnectionUtil.isWifiConnected()) {
                emitter.onSuccess(Boolean.TRUE);
            } else {
                errorHandler.show3GDialog(item, () -> emitter.onSuccess(Boolean.TRUE), () -> emitter.onSuccess(Boolean.FALSE));
            }})
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }
}
