/*
 * Hands the whole map to the provider's updateComments in doTask; the constructor submits the
 * task, so building it starts the update.
 */
package com.mirivio.android.views;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.providers.SocialContentProvider;

import java.util.HashMap;

/** Stores the parents that gained replies; it starts when made. */
final class UpdateRepliedCommentsTask extends StatelessAsyncTask {
    private final HashMap comments;

    UpdateRepliedCommentsTask(SocialActivityFeed feed, HashMap comments) {
        this.comments = comments;
        submit();
    }

    @Override
    protected void doTask() {
        SocialContentProvider.getInstance().updateComments(comments);
    }
}
