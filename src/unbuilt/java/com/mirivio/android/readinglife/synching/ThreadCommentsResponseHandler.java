/*
 * Adapts SocialReadingResponseHandler to thread downloads, using the request's thread parameters
 * to fill in and track replies. A comment is rejected if its parent cloud id is missing or
 * malformed, or if it is deleted. Accepted comments get the thread source's local id and position
 * fields. Each post-processed comment adds one reply to its source and may advance the source's
 * last reply date. The parameter map is shared with ThreadCommentsRequest, so that class sees
 * these changes.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.Comment;

import java.util.Map;
import java.util.regex.Pattern;

public class ThreadCommentsResponseHandler extends SocialReadingResponseHandler {
    /**
     * Matches ids made only of hyphens, zeros and whitespace, such as "0" or "-00"; isValidCloudID
     * rejects those, while "0-1" passes.
     */
    private static final Pattern invalidCloudIDFmt = Pattern.compile("^[\\-0\\s]*$");
    private Map<String, ThreadCommentsRequest.ThreadCommentsRequestParams> requestParams;

    public ThreadCommentsResponseHandler(final Map<String, ThreadCommentsRequest.ThreadCommentsRequestParams> requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * Performs some additional validation for threads:
     * - Verify that the parent cloud id is present and well formed
     * - Ignore comments that are deleted
     */
    @Override
    protected boolean isCommentValid(Comment commentData, boolean filterReplies) {
        String parentCloudID = commentData.getParentCloudId();
        if (parentCloudID == null || !isValidCloudID(parentCloudID)) {
            // Clearing the id keeps the rejected comment from pointing at a malformed parent.
            commentData.setParentCloudId(null);
            return false;
        }

        if (commentData.isDeleted()) {
            return false;
        }

        return super.isCommentValid(commentData, filterReplies);
    }

    /**
     * Copies fields from the thread source to the comment:
     * - parent local id
     * - volumeID
     * - chapter path and chapter number
     * - start and end percentages
     */
    @Override
    protected void updateLocalFields(Comment commentData) {
        super.updateLocalFields(commentData);
        String parentCloudID = commentData.getThreadID();
        // Looked up by thread id, the same key that addThreadToRequest used; comments from threads
        // that were not requested keep only the base-class fields.
        ThreadCommentsRequest.ThreadCommentsRequestParams params = requestParams.get(parentCloudID);
        if (params != null) {
            Comment threadSource = params.threadSource;
            // When the downloaded comment is the thread source itself, its deleted state is copied
            // back to the source, and ThreadCommentsRequest then uses it to mark replies.
            if (threadSource.equals(commentData)) {
                threadSource.setDeleted(commentData.isDeleted());
            }
            commentData.setParentLocalId(threadSource.getLocalId());
            commentData.setVolumeID(threadSource.getVolumeID());
            commentData.setChapterPath(threadSource.getChapterPath());
            commentData.setStartPercentage(threadSource.getStartPercentage());
            commentData.setEndPercentage(threadSource.getEndPercentage());
            commentData.setChapterNumber(threadSource.getChapterNumber());
        }
    }

    /**
     * Updates thread response data to track the comments responses.
     */
    @Override
    protected void postProcessComment(Comment cloudData, boolean isPartOfThread, Comment localThreadStarter) {
        String parentCloudID = cloudData.getThreadID();
        ThreadCommentsRequest.ThreadCommentsRequestParams params = requestParams.get(parentCloudID);
        if (params != null) {
            Comment threadSource = params.threadSource;
            // Each post-processed comment counts as one reply. For example, with lastReplyDate
            // 100, a reply created at 150 moves it to 150, and one created at 90 leaves it
            // unchanged.
            threadSource.addTotalReplies(1);
            if (cloudData.getDateCreated() > threadSource.getLastReplyDate()) {
                threadSource.setLastReplyDate(cloudData.getDateCreated());
            }
        }
    }

    private static boolean isValidCloudID(String cloudId) {
        return !invalidCloudIDFmt.matcher(cloudId).find();
    }
}
