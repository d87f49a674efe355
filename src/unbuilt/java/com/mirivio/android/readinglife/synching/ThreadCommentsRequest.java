/*
 * Fetches comments for several comment threads in one request and saves them locally. Callers
 * register threads with addThreadToRequest. The requestParams map is shared with
 * ThreadCommentsResponseHandler, which copies location data from each thread source into the
 * replies and updates the source's reply counts. getResponseHandler also loads the existing local
 * comments for the affected chapters, so onRequestSuccess can find replies from other users that
 * are new or deleted. After saving, it notifies the optional success handler and broadcasts those
 * replies inside the app.
 */
package com.mirivio.android.readinglife.synching;

import android.content.Intent;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.reading.data.ChapterPulseData;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ThreadCommentsRequest extends SocialRequest<Collection<ChapterPulseData>, SimpleBatchData> {
    /**
     * Keyed by thread id in insertion order; adding the same thread again replaces its parameters
     * but keeps its position.
     */
    private Map<String, ThreadCommentsRequestParams> requestParams = new LinkedHashMap<String, ThreadCommentsRequestParams>();
    private ISuccessHandler<SocialReadingResponseHandler> successHandler;

    ThreadCommentsRequest(final SocialRequestBuilder builder, final SocialRequestHelper socialRequestHelper, final ExecutorService socialRequestThread) {
        super(builder, socialRequestHelper, socialRequestThread);
    }

    @Override
    String getRequestBody(final User user, final SimpleBatchData comments) throws IOException {
        return builder.buildThreadCommentsRequestBody(user, requestParams);
    }

    @Override
    SimpleBatchData getRequestData(final User user) {
        return new SimpleBatchData();
    }

    @Override
    IResponseHandler<Collection<ChapterPulseData>> getResponseHandler() {
        // The handler gets this same map, not a copy, so any changes it makes to thread sources
        // are visible in onRequestSuccess.
        SocialReadingResponseHandler handler = new ThreadCommentsResponseHandler(requestParams);
        List<ChapterSyncObject> chapterSyncObjects = new ArrayList<ChapterSyncObject>();
        for (ThreadCommentsRequestParams params : requestParams.values()) {
            ChapterSyncObject chapterSyncObject = new ChapterSyncObject(params.threadSource.getVolumeID(), params.threadSource.getChapterPath());
            chapterSyncObjects.add(chapterSyncObject);
        }
        // Local comments with a cloud id in the requested chapters form the baseline for
        // comparison with the downloaded comments.
        handler.setLocalComments(SocialContentProvider.getInstance().getCommentsWithCloudId(chapterSyncObjects));
        return handler;
    }

    @Override
    String getRequestURL() {
        final String baseURL = socialRequestHelper.getSocialURLBase();
        return String.format(Locale.US, "%s/CommentService/V2.0/get_thread_comments", baseURL);
    }

    @Override
    void onRequestSuccess(final User user, final IResponseHandler<Collection<ChapterPulseData>> responseHandler, final SimpleBatchData requestData) {

        super.onRequestSuccess(user, responseHandler, requestData);
        SocialReadingResponseHandler aSocialReadingResponseHandler = (SocialReadingResponseHandler) responseHandler;
        HashMap<String, Comment> oldComments = aSocialReadingResponseHandler.getLocalComments();
        // Replies from other users, with their deleted state, for the broadcast
        Map<Comment, Boolean> commentChildAndDeletedMap = new HashMap<Comment, Boolean>();
        HashMap<String, Comment> newComments = aSocialReadingResponseHandler.getComments();
        for (Comment comment : newComments.values()) {
            UserProfile userProfile = comment.getUserProfile();
            // Only replies whose author has a non-empty user id that differs from the current user
            // are reported.
            if (userProfile != null && !TextUtils.isEmpty(userProfile.getUserId()) && !userProfile.getUserId().equals(user.getUserID())) {
                boolean deleted = comment.isDeleted();
                ThreadCommentsRequestParams params = requestParams.get(comment.getThreadID());

                // A reply counts as deleted if it is deleted itself or if its thread source is.
                // The source's flag may have been set by ThreadCommentsResponseHandler during
                // parsing.
                if (params != null && (deleted || params.threadSource.isDeleted())) {
                    deleted = true;
                }

                // containsValue uses Comment.equals, so a reply already stored locally is left out
                // unless it is deleted. For example, a new reply is added with false, and a
                // deleted one is added with true even if it is already known.
                if (deleted || !oldComments.containsValue(comment)) {
                    commentChildAndDeletedMap.put(comment, deleted);
                }
            }
        }

        SocialContentProvider.getInstance().updateComments(newComments);

        // Read once into a local so a concurrent setSuccessHandler call cannot clear it between
        // the check and the call.
        ISuccessHandler<SocialReadingResponseHandler> handler = successHandler;
        if (handler != null) {
            handler.handleSuccess(aSocialReadingResponseHandler);
        }

        // Notify listeners that social data was updated
        Intent toBeSentIntent = new Intent("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated");
        // Limiting the broadcast to this app's package keeps the reply data from reaching other
        // apps.
        toBeSentIntent.setPackage(Application.getContext().getPackageName());
        // The map has to be Serializable to go into the intent, and that applies to the Comment
        // keys too.
        toBeSentIntent.putExtra("REPLIES_TO_CURRENT_USER_INTENT_PARAM", (Serializable) commentChildAndDeletedMap);
        Application.getContext().sendBroadcast(toBeSentIntent);
    }

    @Override
    void onRequestFailure(final User user) {
        super.onRequestFailure(user);
        // Uses the same local copy as on success, so callers hear about failures through the same
        // callback.
        ISuccessHandler<SocialReadingResponseHandler> handler = successHandler;
        if (handler != null) {
            handler.handleFailure();
        }
    }

    public void setSuccessHandler(final ISuccessHandler<SocialReadingResponseHandler> successHandler) {
        this.successHandler = successHandler;
    }

    public void addThreadToRequest(final Comment threadSource, final long createdBefore, final long createdAfter, final int maxComments, final boolean newest) {
        // The thread id of threadSource becomes the key that the response handler uses to match
        // downloaded comments to this thread.
        requestParams.put(threadSource.getThreadID(), new ThreadCommentsRequestParams(threadSource, createdBefore, createdAfter, maxComments, newest));
    }

    protected final static class ThreadCommentsRequestParams {
        Comment threadSource;
        long createBefore;
        long createAfter;
        int maxComments;
        boolean newest;

        public ThreadCommentsRequestParams(final Comment threadSource, final long createBefore, final long createAfter, final int maxComments, final boolean newest) {
            this.threadSource = threadSource;
            this.createBefore = createBefore;
            this.createAfter = createAfter;
            this.maxComments = maxComments;
            this.newest = newest;
        }
    }
}
