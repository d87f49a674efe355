/*
 * Fetches social reading data for a list of chapters and writes the parsed result to local
 * storage: pulse, comments and replies, author profiles, who's-reading lists and volume stats.
 * Callers set up the request through the setters, and setChapterList must run before
 * getRequestData, which throws otherwise. doRequest loads the locally stored comments for those
 * chapters and gives them to the SocialReadingResponseHandler built by getResponseHandler before
 * control passes to the superclass, because the handler needs them while parsing. On success,
 * onRequestSuccess saves everything through the content providers, notifies the optional success
 * handler and broadcasts the update inside this app; on failure only the success handler is told.
 */
package com.mirivio.android.readinglife.synching;

import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

@SuppressWarnings("ucd") public class SocialReadingRequest extends SocialRequest<ChapterListBatchData>
{
    /**
     * Options handed to the request-body builder. A numeric option left at -1 has not been set.
     * Only maxThreads, maxRepliesPerThread and commentRequestType have setters in this class, so
     * the other fields keep these defaults here.
     */
    protected static final class SparseReadCommentRequestParams {
        int maxThreads = -1;
        int maxRepliesPerThread = -1;

        int bookmarkChapterNumber = -1;
        double beforePercentage = -1;
        double afterPercentage = -1;
        long modifiedBefore = -1;
        long modifiedAfter = -1;

        boolean requestPulse = false;
        boolean requestPopularity = false;
        boolean requestComments = true;
        int pulseChapterIndex = -1;
        Map chapterLastDateModifiedMap;

        boolean requestBookStats = false;
        boolean requestWhosReading = false;

        CommentRequestType commentRequestType;
    }

    /**
     * Each request owns one params instance, and the setters below change it in place.
     */
    private SparseReadCommentRequestParams commentParams = new SparseReadCommentRequestParams();
    private ISuccessHandler successHandler;
    private List chapterList;
    private boolean isAllChapters;
    private Map chapterNumMap;

    private double commentSortStat;

    SocialReadingRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService service) {
        super(builder, socialRequestHelper, service);
    }

    /* (non-Javadoc)
     * @see com.mirivio.android.readinglife.synching.SocialRequest#getRequestBody(com.mirivio.android.content.User, T)
     */
    @Override
    String getRequestBody(User user, ChapterListBatchData chapterListBatchRequest) throws IOException {
        // The batch argument is ignored: the body is built from the chapter list, the all-chapters
        // flag and the comment params already set on this request.
        return builder.buildSocialReadingRequestBody(user, chapterList, isAllChapters, commentParams, commentParams.commentRequestType);
    }

    @Override
    void doRequest(User user, IResponseHandler handler, ChapterListBatchData data) {
        // This maps cloud id to stored comment for the requested chapters. The handler uses it to
        // reuse existing local ids and to link replies to their local parent, so it is set before
        // super.doRequest. The cast holds for handlers made by getResponseHandler.
        HashMap cloudIdToLocalIdMap = SocialContentProvider.getInstance().getCommentsWithCloudId(chapterList);
        ((SocialReadingResponseHandler)handler).setLocalComments(cloudIdToLocalIdMap);
        super.doRequest(user, handler, data);
    }

    protected void setChapterList(List chapterList) {
        this.chapterList = chapterList;
    }

    protected void setIsAllChapters(boolean isAllChapters) {
        this.isAllChapters = isAllChapters;
    }

    protected void setSuccessHandler(ISuccessHandler successHandler) {
        this.successHandler = successHandler;
    }

    protected void setMaxThreads(int maxThreads) {
        commentParams.maxThreads = maxThreads;
    }

    protected void setMaxRepliesPerThread(int maxRepliesPerThread) {
        commentParams.maxRepliesPerThread = maxRepliesPerThread;
    }

    public void setCommentRequestType(CommentRequestType commentRequestType) {
        commentParams.commentRequestType = commentRequestType;
    }

    @SuppressWarnings ("unchecked")
    @Override
    ChapterListBatchData getRequestData(User user) {
        // Without a chapter list there is nothing to request or to look up local comments for.
        if (chapterList == null) {
            throw new IllegalStateException("call setChapterList() before requesting data");
        }
        return new ChapterListBatchData(chapterList);
    }

    @Override
    IResponseHandler getResponseHandler() {
        // chapterNumMap may be null; the handler then gives every comment chapter number -1.
        SocialReadingResponseHandler result = new SocialReadingResponseHandler(chapterNumMap);

        result.setCommentSortStat(commentSortStat);
        // Spoiler mode is on while beforePercentage is still at its -1 default, and no method in
        // this class changes that field.
        result.setSpoilerMode(commentParams.beforePercentage == -1);

        return result;
    }

    public void setChapterNumMap(Map chapterNumMap) {
        this.chapterNumMap = chapterNumMap;
    }

    /* (non-Javadoc)
     * @see com.mirivio.android.readinglife.synching.SocialRequest#getRequestURL()
     */
    @Override
    String getRequestURL() {
        // Locale.US keeps the formatting independent of the device locale; the service path is
        // appended to the helper's base URL.
        return String.format(Locale.US, "%s/SocialReadingService/V2.0/get", socialRequestHelper.getSocialURLBase());
    }

    @SuppressWarnings ("unchecked")
    @Override
    void onRequestSuccess(User user, IResponseHandler handler, ChapterListBatchData data) {
        // The superclass handling runs first, then this class saves the parsed data.
        super.onRequestSuccess(user, handler, data);

        SocialReadingResponseHandler srhandler = (SocialReadingResponseHandler) handler;

        // The handler's result is its collection of per-chapter pulse records.
        mContentProvider.updatePulseData((Iterable) handler.getResult());
        SocialContentProvider socialContentProvider = SocialContentProvider.getInstance();

        // Keyed by cloud id. Its values are used to find replies to the current user's comments in
        // the requested chapters, and those replies ride on the broadcast below.
        HashMap comments = srhandler.getComments();
        // Get these before we clean them up
        HashMap replies = socialContentProvider.getRepliesToCurrentUserCommentsForTiles(chapterList, comments.values());
        // Add all comments to the database
        socialContentProvider.updateComments(comments);

        // The profiles parsed from comment authors, keyed by user id; who's-reading profiles are
        // merged into this same map.
        Map userProfiles = srhandler.getUserProfiles();
        // Make sure we are saving all profiles (sometimes the author profile is in the commentProfiles,
        // and not in the whosReading list)
        Map whosReading = srhandler.getWhosReading();
        // An author profile already in the map wins. A who's-reading profile is added only when
        // its user id is absent, so each user id is saved once.
        for (List<UserProfile> wrList : (Collection<List<UserProfile>>)whosReading.values()) {
            for (UserProfile wrProfile : wrList) {
                if (!userProfiles.containsKey(wrProfile.getUserId())) {
                    userProfiles.put(wrProfile.getUserId(), wrProfile);
                }
            }
        }
        // All writes finish before cleanUserProfiles runs, and the success handler is called only
        // after every write.
        socialContentProvider.updateUserProfiles(userProfiles.values());
        socialContentProvider.updateWhosReading(whosReading);
        socialContentProvider.updateVolumeSocialData(srhandler.getVolumeSocialDataList().values());
        socialContentProvider.cleanUserProfiles();

        // The success handler is optional; with none set, the broadcast is the only notification.
        if (successHandler != null) {
            successHandler.handleSuccess(srhandler);
        }

        // Broadcast intent that data has been updated. Pass serializable back
        Intent intent = new Intent("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(Application.getContext().getPackageName());
        intent.putExtra("REPLIES_TO_CURRENT_USER_INTENT_PARAM", replies);
        Application.getContext().sendBroadcast(intent);
    }

    @Override
    void onRequestFailure(User user) {
        // On failure nothing is saved and no broadcast is sent; only the success handler, if any,
        // hears of it.
        super.onRequestFailure(user);

        if (successHandler != null) {
            successHandler.handleFailure();
        }
    }
}
