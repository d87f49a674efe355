/*
 * Sends a batch of comments to the comment service in one request. setComment must be called
 * first, because the same array feeds both the request body and the CreateCommentResponseHandler.
 * On success, each returned comment that is marked as sent is logged and written back to the
 * shared SocialContentProvider together with its child replies.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.CreateCommentResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class CreateCommentRequest extends SocialRequest<SimpleBatchData> {

    /**
     * Null until setComment is called; both getRequestBody and getResponseHandler read it.
     */
    private Comment[] comments;

    CreateCommentRequest(SocialRequestBuilder socialRequestBuilder, SocialRequestHelper socialRequestHelper, ExecutorService readingLifeExecutor) {
        super(socialRequestBuilder, socialRequestHelper, readingLifeExecutor);
    }

    @Override
    SimpleBatchData getRequestData(User user) {
        return new SimpleBatchData();
    }

    void onRequestSuccess(
            User user, IResponseHandler responseHandler, SimpleBatchData restCommand) {
        super.onRequestSuccess(user, responseHandler, restCommand);
        // The handler's result is cast to a Comment array, and null entries or comments not marked
        // as sent are skipped.
        Comment[] results = (Comment[]) responseHandler.getResult();
        for (Comment comment : results) {
            if (comment != null && comment.isSentToServer()) {
                Log.i(CreateCommentRequest.class.getName(), "Comment:"+comment.getLocalId()+" synced");
                SocialContentProvider.getInstance().updateComment(comment);
                // For each synced comment, the comment itself is updated first and then its child
                // replies.
                SocialContentProvider.getInstance().updateChildReplies(comment);
            }
        }
    }

    @Override
    IResponseHandler getResponseHandler() {
        return new CreateCommentResponseHandler(comments);
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/CommentService/V2.0/create", socialRequestHelper.getSocialURLBase());
    }

    void setComment(Comment[] comment) {
        this.comments = comment;
    }

    @Override
    String getRequestBody(User user, SimpleBatchData restCommand)
            throws IOException {
        return builder.buildCreateCommentRequestBody(user, comments);
    }
}
