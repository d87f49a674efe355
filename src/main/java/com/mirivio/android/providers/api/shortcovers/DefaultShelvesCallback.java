/*
 * Handles the outcome of a tag operation on a shelf. Generic success and failure calls are cast to
 * Pair and routed to typed overloads. Failure runs the optional onFailure runnable. A success
 * whose result is DuplicateName shows an error dialog instead of running onSuccess. Any other
 * success runs onSuccess if it is set and then reports that the shelf's sync has finished.
 */
package com.mirivio.android.providers.api.shortcovers;

import android.app.Activity;
import android.util.Pair;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.tags.TagCallback;
import com.mirivio.android.providers.tags.TagOperation;
import com.mirivio.android.providers.tags.TagResult;

public class DefaultShelvesCallback implements TagCallback {

    private Activity activity;
    private String shelfId;
    private Runnable onSuccess;
    private Runnable onFailure;

    /**
     * The failure runnable comes before the success runnable in this signature, and either may be
     * null.
     */
    public DefaultShelvesCallback(Activity activity, String shelfId, Runnable onFailure, Runnable onSuccess) {
        this.activity = activity;
        this.shelfId = shelfId;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public void failure(Object result) {
        // The cast throws ClassCastException if the result is not a Pair.
        failure((Pair) result);
    }

    @Override
    public void success(Object result) {
        success((Pair) result);
    }

    public void failure(Pair<TagOperation, Exception> result) {
        if (null != onFailure) {
            onFailure.run();
        }
    }

    public void success(Pair<TagOperation, TagResult> result) {
        if (result.second == TagResult.DuplicateName) {
            DialogFactory
                    .getMessageDialog(activity,
                            activity.getString(R.string.duplicate_name_error_title),
                            activity.getString(R.string.duplicate_name_error_message))
                    .show(activity);
        } else {
            if (null != onSuccess) {
                onSuccess.run();
            }
            // Runs after onSuccess and is skipped for duplicate names.
            Application.getAppComponent().bookDataContentChangedNotifier().notifyShelfAndContentsSyncFinished(shelfId);
        }
    }
}
