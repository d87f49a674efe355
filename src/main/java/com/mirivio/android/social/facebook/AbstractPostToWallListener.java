/*
 * Handles the result of a Facebook share. A confirmed post shows a toast and fires an event that
 * the subclass defines, while a failed share is logged and reported in a dialog. Cancellations are
 * ignored, both through onCancel and by skipping cancellation exceptions in onError.
 */
package com.mirivio.android.social.facebook;

import android.app.Activity;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.share.Sharer;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.ui.UIHelper;

public abstract class AbstractPostToWallListener implements FacebookCallback<Sharer.Result> {

    protected Activity activity;

    public AbstractPostToWallListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // A success without a post id shows nothing and fires no event.
        if(result.getPostId() != null) {
            // Show a toast
            UIHelper.INSTANCE.showMessageToastOnUIThread(activity, R.string.post_to_wall_complete, Toast.LENGTH_LONG);
            fireSharedContentToFacebookEvent();
        }
    }

    @Override
    public void onError(FacebookException ex) {
        if(ex != null && !(ex instanceof FacebookOperationCanceledException)) {
            Log.e(this.getClass().getSimpleName(), "Failed To Post To Wall", ex);
            // The dialog depends on connectivity: when connected, a plain error dialog; when
            // offline, a message dialog with the offline title and the same text.
            if (Application.getAppComponent().liveContentRepository().isConnected()) {
                DialogFactory.getErrorDialog(this.activity, this.activity.getString(R.string.error_connecting_to_facebook)).show(this.activity);
            } else {
                DialogFactory.getMessageDialog(this.activity,
                        this.activity.getString(R.string.facebook_offline_logout_title),
                        this.activity.getString(R.string.error_connecting_to_facebook)).show(this.activity);
            }
        }
    }

    @Override
    public void onCancel() {
    }

    public abstract void fireSharedContentToFacebookEvent();

}
