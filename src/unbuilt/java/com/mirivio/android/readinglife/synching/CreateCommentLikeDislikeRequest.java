/*
 * Sends the current user's like, dislike or neutral state for one comment to the comment service
 * and stores the comment the server returns. The comment must be set through setComment before the
 * request runs, because both the request body and the response handler read that field. The
 * request data is an empty SimpleBatchData because nothing else is needed. On success the parsed
 * comment is passed to SocialContentProvider to update the local copy.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.CreateCommentLikeDislikeResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class CreateCommentLikeDislikeRequest extends SocialRequest<Comment, SimpleBatchData> {
    /**
     * Target comment; it stays null until setComment is called.
     */
    private Comment comment;

    CreateCommentLikeDislikeRequest(final SocialRequestBuilder builder, final SocialRequestHelper socialRequestHelper, final ExecutorService socialRequestThread) {
        super(builder, socialRequestHelper, socialRequestThread);
    }

    @Override
    String getRequestBody(final User user, final SimpleBatchData requestData) throws IOException {
        return builder.buildGetLikeDislikeCommentRequestBody(user, comment);
    }

    @Override
    SimpleBatchData getRequestData(final User user) {
        return new SimpleBatchData();
    }

    @Override
    IResponseHandler<Comment> getResponseHandler() {
        return new CreateCommentLikeDislikeResponseHandler(comment);
    }

    @Override
    String getRequestURL() {
        final String socialURLBase = socialRequestHelper.getSocialURLBase();
        return String.format(Locale.US, "%s/CommentService/V2.0/like_dislike", socialURLBase);
    }

    @Override
    void onRequestSuccess(final User user, final IResponseHandler<Comment> responseHandler, final SimpleBatchData requestData) {
        super.onRequestSuccess(user, responseHandler, requestData);
        // The result comes from the CreateCommentLikeDislikeResponseHandler that
        // getResponseHandler built around the same comment.
        Comment resultComment = responseHandler.getResult();

        Log.d(CreateCommentLikeDislikeRequest.class.getSimpleName(), "Like/Dislike/Neutral status: '" + Comment.getStringForLikeStatus(resultComment.getPrivateLikeStatus()) + "' for comment: '" + resultComment.getText() + "'");
        // Writes the server's version of the comment, including its like status, back through the
        // content provider.
        SocialContentProvider.getInstance().updateComment(resultComment);
    }

    public void setComment(final Comment comment) {
        this.comment = comment;
    }
}
