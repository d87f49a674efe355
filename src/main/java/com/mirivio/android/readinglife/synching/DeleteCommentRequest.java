/*
 * Asks the comment service to delete one comment, which must be set beforehand with setComment.
 * The request body and the DeleteCommentResponseHandler both read that comment. If the handler
 * returns a comment marked as sent, the deletion is logged and the comment is removed from the
 * SocialContentProvider.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.DeleteCommentResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class DeleteCommentRequest extends SocialRequest<SimpleBatchData> {

    /**
     * Null until setComment runs; set it before the request is sent.
     */
    private Comment comment;

    DeleteCommentRequest(
            SocialRequestBuilder socialRequestBuilder,
            SocialRequestHelper socialRequestHelper,
            ExecutorService readingLifeExecutor) {
        super(socialRequestBuilder, socialRequestHelper, readingLifeExecutor);
    }

    @Override
    SimpleBatchData getRequestData(User user) {
        return new SimpleBatchData();
    }

    void onRequestSuccess(
            User user, IResponseHandler responseHandler, SimpleBatchData restCommand) {
        super.onRequestSuccess(user, responseHandler, restCommand);

        // The result is cast to a single Comment; a null result or one not marked as sent leaves
        // local data unchanged.
        Comment comment = (Comment) responseHandler.getResult();
        if (comment != null && comment.isSentToServer()) {
            Log.i(
                    DeleteCommentRequest.class.getName(),
                    "Comment:" + comment.getLocalId() + " deleted");
            SocialContentProvider.getInstance().deleteComment(comment);
        }
    }

    @Override
    IResponseHandler getResponseHandler() {
        return new DeleteCommentResponseHandler(comment);
    }

    /**
     * Call this before running the request, because both getResponseHandler and getRequestBody
     * read this field.
     */
    void setComment(Comment comment) {
        this.comment = comment;
    }

    @Override
    String getRequestBody(User user, SimpleBatchData restCommand)
            throws IOException {
        return builder.buildDeleteCommentRequestBody(user, comment);
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/CommentService/V2.0/delete", socialRequestHelper.getSocialURLBase());
    }
}
