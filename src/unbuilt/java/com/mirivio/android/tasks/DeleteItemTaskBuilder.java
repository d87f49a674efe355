/*
 * Fluent builder for DeleteItemTask. It collects an activity, the content ids to delete, optional
 * success and failure callbacks and a success toast string, then passes them all to the task's
 * constructor in build.
 */
package com.mirivio.android.tasks;

import android.app.Activity;

import com.mirivio.android.R;

import java.util.Collection;
import java.util.Collections;

public class DeleteItemTaskBuilder {

    /**
     * Fixed to the plural removed-items string, since no method here changes it, even when only
     * one id is given.
     */
    private int mSuccessToastId = R.string.EPubDownload_ToastRemovedPluralItems;
    private final Activity mActivity;
    private final Collection<String> mContentIds;
    private Runnable mOnSuccessRunnable;
    private Runnable mOnFailureRunnable;

    public DeleteItemTaskBuilder(Activity activity, Collection<String> contentIds) {
        mActivity = activity;
        mContentIds = contentIds;
    }

    /**
     * Wraps the single id in Collections.singleton, so both constructors give the task a
     * collection.
     */
    public DeleteItemTaskBuilder(Activity activity, String contentId) {
        this(activity, Collections.singleton(contentId));
    }

    public DeleteItemTaskBuilder onSuccess(Runnable onSuccessRunnable) {
        mOnSuccessRunnable = onSuccessRunnable;
        return this;
    }

    public DeleteItemTaskBuilder onFailure(Runnable onFailureRunnable) {
        mOnFailureRunnable = onFailureRunnable;
        return this;
    }

    public DeleteItemTask build() {
        // Callbacks that were never set stay null and reach the task as null. The id collection is
        // passed as given, not copied.
        return new DeleteItemTask(mActivity, mContentIds, mOnSuccessRunnable, mOnFailureRunnable, mSuccessToastId);
    }
}
