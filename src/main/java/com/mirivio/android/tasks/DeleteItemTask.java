/*
 * Removes one content item from the library and runs the follow-up work as a single Rx chain.
 * executeIfConnected is the entry point: it starts delete only when online or when the item is a
 * sideloaded EPUB, and otherwise shows a connection error. The Boolean from removeFromLibrary is
 * passed through every step. When it is false, analytics, the current-read update, sync, broadcast
 * and pile removal are all skipped, and false reaches showResult. A DeleteItemUi built from the
 * activity shows progress while the chain runs and the outcome afterwards.
 */
package com.mirivio.android.tasks;

import android.app.Activity;
import android.content.Intent;

import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.pile.PileActivity;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import io.reactivex.Single;
import io.reactivex.SingleSource;

public class DeleteItemTask {

    private final DeleteItemUi mUi;
    private final SaxLiveContentProvider mContentProvider;
    private final EPubUtil mEPubUtil;
    private final LibraryContentAnalyticsHandler mAnalytics;
    private final CurrentReadHelper mCurrentReadHelper;
    private final LibrarySyncManager mLibrarySyncManager;
    private final ConnectionUtil mConnectionUtil;
    private final Activity mActivity;
    private final String mContentId;
    private final Runnable mOnSuccessRunnable;

    DeleteItemTask(Activity activity,
                   String contentId,
                   Runnable onSuccessRunnable,
                   DeleteItemUiFactory uiFactory,
                   SaxLiveContentProvider contentProvider,
                   EPubUtil ePubUtil,
                   LibraryContentAnalyticsHandler analyticsHandler,
                   CurrentReadHelper currentReadHelper,
                   LibrarySyncManager librarySyncManager,
                   ConnectionUtil connectionUtil) {
        mContentProvider = contentProvider;
        mEPubUtil = ePubUtil;
        mAnalytics = analyticsHandler;
        mCurrentReadHelper = currentReadHelper;
        mLibrarySyncManager = librarySyncManager;
        mConnectionUtil =  connectionUtil;
        mActivity = activity;
        mContentId = contentId;
        mOnSuccessRunnable = onSuccessRunnable;
        mUi = uiFactory.create(activity);
    }

    /**
     * Returns true once deletion has been started, not finished; the outcome arrives later through
     * showResult. A sideloaded EPUB can be removed while offline.
     */
    public boolean executeIfConnected() {
        if (mConnectionUtil.isConnected() || mEPubUtil.isEpubSideloaded(mContentId)) {
            delete();
            return true;
        } else {
            mUi.showConnectionError();
            return false;
        }
    }

    private void delete() {
        // Progress is shown on subscription, and doOnEvent hides it on both success and error. On
        // error showResult is not called; only the error action given to subscribe runs, so no
        // success or failure message appears.
        Single.fromCallable(() -> mContentProvider.removeFromLibrary(mContentId))
                .doOnSuccess(this::track)
                .flatMap(this::updateCurrentRead)
                .flatMap(this::sync)
                .doOnSuccess(this::broadcastRemove)
                .compose(RxHelper.asyncToUiSingle())
                .doOnSuccess(this::removeFromPile)
                .doOnSubscribe(disposable -> mUi.showProgress())
                .doOnEvent((result, error) -> mUi.hideProgress())
                .subscribe(this::showResult, RxHelper.errorAction(getClass().getSimpleName(), "Error deleting item"));
    }

    /**
     * After a removal, updateCurrentRead(null) runs and its completion becomes true, which keeps
     * the chain typed as Boolean. An error from it fails the whole chain.
     */
    private Single<Boolean> updateCurrentRead(final boolean removed) {
        return removed ? mCurrentReadHelper.updateCurrentRead(null).toSingleDefault(true) : Single.just(false);
    }

    private void track(boolean removed) {
        if (removed) {
            mAnalytics.trackContentDelete(mContentId);
            mAnalytics.trackContentDeleteGA4(mContentId);
        }
    }

    private void removeFromPile(Boolean success) {
        if (success && mActivity instanceof PileActivity) {
            ((PileActivity) mActivity).removeItemById(mContentId);
        }
    }

    /**
     * Starts a library sync and waits for the first LibrarySyncStatusChangedEvent that reports
     * finished, then maps it to true. Other events are dropped. If the source ends with no
     * finished event, firstOrError fails the chain and the result message is skipped.
     */
    private SingleSource<Boolean> sync(final boolean removed) {
        if (removed) {
            return mLibrarySyncManager.doLibrarySyncIfPossible(true)
                    .filter(librarySyncEvent -> librarySyncEvent instanceof LibrarySyncStatusChangedEvent &&
                                                    ((LibrarySyncStatusChangedEvent) librarySyncEvent).isFinished())
                    .take(1)
                    .firstOrError()
                    .map(event -> true);
        } else {
            return Single.just(false);
        }
    }

    private void broadcastRemove(boolean removed) {
        if (removed) {
            Intent intent = new Intent("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction");
            // setPackage keeps the broadcast inside this app; receivers read the removed item from
            // the ContentID extra.
            intent.setPackage(mActivity.getPackageName());
            intent.putExtra("ContentID", mContentId);
            mActivity.sendBroadcast(intent);
        }
    }

    private void showResult(boolean success) {
        if (success) {
            if (mOnSuccessRunnable != null) {
                mOnSuccessRunnable.run();
            }
            mUi.showSuccess();
        } else {
            // A false result is reported as a connection error when offline at this moment, and
            // otherwise as a general error. For example, removeFromLibrary returning false while
            // online shows the general dialog.
            if (!mConnectionUtil.isConnected()) {
                mUi.showConnectionError();
            } else {
                mUi.showGeneralError();
            }
        }
    }
}
