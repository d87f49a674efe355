package com.mirivio.android.screens;

import android.app.Activity;
import android.app.ProgressDialog;

import com.mirivio.android.R;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;

import static com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG;

class UndownloadBooksDelegate {

    private final Activity mActivity;
    private final SaxLiveContentProvider mContentProvider;

    private ProgressDialog mProgressDialog;
    private boolean mFailed;

    UndownloadBooksDelegate(Activity activity, SaxLiveContentProvider contentProvider) {
        mActivity = activity;
        mContentProvider = contentProvider;
    }

    void undownloadBooks(Iterable<String> contentIdsToUndownload) {
        // Each id is archived in order off the UI thread, and then the pending flag is cleared on
        // the UI thread. The activity is finished here only if showProgressDialog put up a dialog
        // that is still showing. The first failure stops the remaining ids, is logged and closes
        // a showing dialog the same way (or keeps a later one from showing), leaving the flag set.
        Observable.fromIterable(contentIdsToUndownload)
                .doOnNext(mContentProvider::archiveContent)
                .ignoreElements()
                .compose(RxHelper.asyncToUiCompletable())
                .doOnError(throwable -> {
                    mFailed = true;
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mActivity.finish();
                    }
                })
                .subscribe(
                        () -> {
                            SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG.put(false);
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                                mActivity.finish();
                            }
                        },
                        RxHelper.errorAction(getClass().getSimpleName(), "Error undownloading previews")
                );
    }

    void showProgressDialog() {
        // A delegate shows at most one dialog, and it can't be cancelled, so the user waits for
        // archiving. With no pending conversion, or with a dialog already created, the activity
        // finishes at once.
        if (SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG.get() && mProgressDialog == null && !mFailed) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage(mActivity.getString(R.string.subscription_update_library_progress));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } else {
            mActivity.finish();
        }
    }
}
