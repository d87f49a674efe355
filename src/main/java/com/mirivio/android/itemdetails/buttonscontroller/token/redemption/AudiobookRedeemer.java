/*
 * Drives the redeem-with-credits flow for one item. It checks connectivity, asks the user to
 * confirm, and runs the purchase transaction. It then routes the result to analytics, a success
 * toast, an optional download, progress hiding, a profile reload and error dialogs. All of it
 * hangs off the one Rx chain built in redeem, and each private helper reacts to certain result
 * values and ignores the rest.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.view.View;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.AudiobookRedemptionResult;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class AudiobookRedeemer {

    private static final String TAG = "AudiobookRedeemer";

    private final ConnectionUtil mConnectionUtil;
    private final UserProvider mUserProvider;
    private final RedemptionDialogs mDialogs;
    private final AudiobookPurchaseTransaction mTransaction;
    private final RedemptionEvent mEvent;
    /**
     * Package-visible, unlike the other fields; read only by downloadBook.
     */
    DeviceFactory mDeviceFactory;
    private final AddContentContextBuilder mAddContentContextBuilder;
    private final View mView;

    public AudiobookRedeemer(ConnectionUtil connectionUtil,
                             UserProvider userProvider,
                             RedemptionDialogs dialogs,
                             AudiobookPurchaseTransaction transaction,
                             RedemptionEvent event,
                             DeviceFactory deviceFactory,
                             AddContentContextBuilder addContentContextBuilder,
                             View view) {
        mConnectionUtil = connectionUtil;
        mUserProvider = userProvider;
        mDialogs = dialogs;
        mTransaction = transaction;
        mEvent = event;
        mDeviceFactory = deviceFactory;
        mAddContentContextBuilder = addContentContextBuilder;
        mView = view;
    }

    public void redeem() {
        // When offline, only the connection error is shown and no confirmation is asked.
        if (!mConnectionUtil.isConnected()) {
            mDialogs.showConnectionError();
        } else {
            mDialogs.askToConfirmRedemption()
                    .filter(safeToRedeem -> safeToRedeem)
                    .doOnSuccess(safeToRedeem -> mDialogs.showProgress())
                    .flatMap((safeToRedeem) -> mTransaction.execute().toMaybe())
                    .doOnSuccess(this::trackIfNeeded)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(this::showToastIfNeeded)
                    .doOnSuccess(this::downloadBook)
                    .doOnEvent((result, throwable) -> mDialogs.hideProgress())
                    .doOnEvent(this::updateProfileIfNeeded)
                    .doOnError(throwable -> showErrorDialogIfNeeded(AudiobookRedemptionResult.GENERAL_ERROR))
                    .subscribe(this::showErrorDialogIfNeeded, RxHelper.errorAction(TAG, "Error while trying to get audiobook for credits"));
        }
    }

    private void showToastIfNeeded(AudiobookRedemptionResult result) {
        if (result == AudiobookRedemptionResult.SUCCESS) {
            mDialogs.showSuccessToast();
        }
    }

    private void updateProfileIfNeeded(AudiobookRedemptionResult result, Throwable throwable) {
        // For example, SUCCESS with no error, or an empty completion with both null, returns
        // early. NOT_ENOUGH_CREDITS, GENERAL_ERROR or any throwable forces a profile reload.
        if ((result == null || result == AudiobookRedemptionResult.SUCCESS) && throwable == null) {
            return;
        }
        mUserProvider.loadProfile(true);
    }

    /**
     * SUCCESS matches neither branch and shows nothing.
     */
    private void showErrorDialogIfNeeded(AudiobookRedemptionResult result) {
        if (result == AudiobookRedemptionResult.GENERAL_ERROR) {
            mDialogs.showGeneralError();
        } else if (result == AudiobookRedemptionResult.NOT_ENOUGH_CREDITS) {
            mDialogs.showNoCredits();
        }
    }

    /**
     * Only SUCCESS and NOT_ENOUGH_CREDITS are reported, as true and false; GENERAL_ERROR sends no
     * event.
     */
    private void trackIfNeeded(AudiobookRedemptionResult result) {
        if (result == AudiobookRedemptionResult.SUCCESS) {
            mEvent.send(true);
        } else if (result == AudiobookRedemptionResult.NOT_ENOUGH_CREDITS) {
            mEvent.send(false);
        }
    }

    private void downloadBook(AudiobookRedemptionResult result) {
        // Runs on the main thread after observeOn; the download is attempted only for SUCCESS when
        // the device factory check also passes.
        if (result == AudiobookRedemptionResult.SUCCESS && mDeviceFactory.shouldEnableGoogleTaxRules()) {
            mAddContentContextBuilder.shouldDownload(true);
            boolean confirmationDialogShowing = BookAdder.INSTANCE.addBookWith3gConfirmationDialog(mAddContentContextBuilder.build());
            // The triggering view stays disabled while the add call reports a confirmation dialog
            // showing, and is enabled otherwise.
            mView.setEnabled(!confirmationDialogShowing);
        }
    }
}
