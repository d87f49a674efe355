/*
 * In doTask the comment is first written through the provider's updateComment, then sent to
 * createComment.
 */
package com.mirivio.android.views;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.providers.SocialContentProvider;

import java.util.ArrayList;

/** Stores a new comment and sends it to the server; it starts when made. */
final class PostCommentTask extends StatelessAsyncTask {
    private final Comment comment;

    PostCommentTask(SocialActivityFeed feed, Comment comment) {
        this.comment = comment;
        // Submitting here means building the task is enough to start it; no separate submit call
        // is needed.
        submit();
    }

    @Override
    protected void doTask() {
        SocialContentProvider.getInstance().updateComment(comment);
        // createComment takes a list, so the single comment is wrapped in one.
        ArrayList comments = new ArrayList(1);
        comments.add(comment);
        Application.getAppComponent().socialRequestHelper().createComment(comments, true);
    }
}
