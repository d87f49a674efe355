/*
 * Asks BookHelper to convert a library entry to a preview using its entitlement id and holder id.
 * A progress dialog shows while the request runs. A generic error dialog appears when the request
 * cannot start, reports failure or ends in an error.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.app.Activity;
import android.app.ProgressDialog;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

final class ItemDetailsPreviewConversionHandler {

    static final String TAG = "ItemDetailsPreviewConversionHandler";

    private final Activity mActivity;
    final ContentHolderInterface mContentHolder;
    final BookHelper mBookHelper;
    private final Analytics mAnalytics;

    ItemDetailsPreviewConversionHandler(final Activity activity, ContentHolderInterface contentHolder, BookHelper helper, Analytics analytics) {
        mActivity = activity;
        mContentHolder = contentHolder;
        mBookHelper = helper;
        mAnalytics = analytics;
    }

    /**
     * Only a content holder that is a LibraryItem with a non-null entitlement id starts a request.
     * Any other holder gets the error dialog at once, with no analytics event and no progress
     * dialog.
     */
    void convertToPreview() {
        final String entitlementId = mContentHolder instanceof LibraryItem ? ((LibraryItem)mContentHolder).getEntitlementId() : null;
        if (entitlementId == null) {
            showErrorDialogOnFailure(false);
            return;
        }
        // This is tracked before the request, so the event is recorded even when the conversion
        // later fails.
        mAnalytics.trackAddExpiredBorrowedBookAsPreview(mContentHolder.getContent().getId());
        final ProgressDialog progressDialog = UIHelper.INSTANCE.createPleaseWaitProgressDialog(mActivity);
        // The Single emits a success flag. False shows the error dialog via doOnSuccess, while an
        // error signal shows it and also logs. The progress dialog opens on subscribe and closes
        // when the request ends or is disposed.
        mBookHelper.convertToPreview(entitlementId, mContentHolder.getId())
                .compose(RxHelper.asyncToUiSingle())
                .doOnSuccess(this::showErrorDialogOnFailure)
                .doOnSubscribe(disposable -> progressDialog.show())
                .doFinally(progressDialog::dismiss)
                .subscribe(Functions.emptyConsumer(), throwable -> {
                    showErrorDialogOnFailure(false);
                    Log.e(TAG, "Error while trying to open expired OverDrive content; contentId=" + mContentHolder.getId(), throwable);
                });
    }

    /**
     * Every failure path comes here: the missing-entitlement return passes false, the Single's
     * false emission arrives through doOnSuccess, and the error consumer passes false. A true
     * value does nothing.
     */
    void showErrorDialogOnFailure(boolean isSuccess) {
        if (!isSuccess) {
            DialogFactory.getGenericErrorDialog(mActivity, false).show(mActivity);
        }
    }
}
