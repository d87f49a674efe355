/*
 * Checks off the main thread whether WebViewVersionChecker reports currentWebViewHasCTProblem for
 * the installed system WebView, and if so shows a two-button dialog whose confirm action runs
 * invokePlayStoreToUpdateWebView.
 */
package com.mirivio.android.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class SystemWebViewUpdater {
    private static final String TAG = SystemWebViewUpdater.class.getSimpleName();
    public void showUpdateAppsDialogIfNeeded(Context context) {
        // Other contexts are ignored, because the dialog needs an activity.
        if (context instanceof Activity) {
            // The check runs on the io scheduler, and runOnUiThread brings the dialog back to the
            // UI thread; errors are only logged.
            Single.fromCallable(WebViewVersionChecker::currentWebViewHasCTProblem)
                    .subscribeOn(Schedulers.io())
                    .subscribe(hasCtProblem -> {
                        if (hasCtProblem) {
                            ((Activity) context).runOnUiThread(() -> showDialog((Activity) context));
                        }
                    }, RxHelper.errorAction(TAG, "Error determining if system web view's version has Certificate Transparency issue"));
        }
    }

    private void showDialog(Activity activity) {
        // The activity may have finished while the check ran in the background.
        if (activity.isFinishing()) {
            // Nothing to do.
            return;
        }

        String title = activity.getString(R.string.update_apps_dialog_title);
        String message = activity.getString(R.string.update_apps_dialog_message);
        String confirm = activity.getString(R.string.update_apps_dialog_cta);
        String cancel = activity.getString(R.string.cancel_camelcase);
        Runnable confirmAction = () -> WebViewVersionChecker.invokePlayStoreToUpdateWebView(activity);
        // Any dismissal backs out of the activity with onBackPressed, unless the activity is
        // already finishing.
        DialogInterface.OnDismissListener dismissListener = dialogInterface -> {
            if (!activity.isFinishing()) {
                activity.onBackPressed();
            }
        };
        DialogFactory.getTwoButtonDialog(title, message, confirm, cancel, confirmAction, null, false, dismissListener)
            .show(activity);
    }
}
