package com.mirivio.android.providers;

import android.content.Intent;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.PrivateBook;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.VolumeSocialData;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.readinglife.synching.ISuccessHandler;
import com.mirivio.android.readinglife.synching.SocialReadingResponseHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one SocialContentDbProvider and passes most calls straight to it. The methods with more
 * logic are who's-reading ordering, comment cleanup, reply detection for tiles and comment
 * creation.
 */
public class SocialContentProvider {

	private static SocialContentProvider instance = null;

	private SocialContentDbProvider database = null;

    /**
     * Lazy singleton. Synchronizing on the class ensures concurrent first calls create only one
     * instance and one database helper.
     */
    public synchronized static SocialContentProvider getInstance() {
        if (instance == null) {
            instance = new SocialContentProvider();
        }
        return instance;
    }

    private SocialContentProvider() {
        // Built with the application context, so the database helper is not tied to any activity's
        // lifetime.
        database = new SocialContentDbProvider(Application.getContext());
    }

    /**
     * This method is used to update single comment added by user
     * @param comment as Comment to be stored in database
     */
    public void updateComment(Comment comment) {
        database.updateComment(comment);
    }

    /**
     * This method is used to update replies to a comment
     * @param comment as Comment to be stored in database
     */
    public void updateChildReplies(Comment comment) {
        // Only top-level comments are handled here. Replies, and comments not yet sent to the
        // server, are ignored without any effect.
        if (!comment.isReply() && comment.isSentToServer()) {
            // comment.isSentToServer is added to make sure we don't pull in comments that do not have
            // a cloudId
            database.updateChildComments(comment);
        }
    }

    /**
     * Updates multiple comments. Used for storing server commentList to local db
     * @param cloudComments as HashMap to be updated in database
     */
    public void updateComments(HashMap cloudComments) {
        // The raw map's values must all be Comment objects, or this cast fails with a
        // ClassCastException.
        for (Comment cloudComment : (Collection<Comment>)cloudComments.values()) {
            // Like flags are adjusted before the batch write, so the stored rows carry the updated
            // sent-to-server flag.
            updatePrivateLikeSentToServer(cloudComment);
        }
        database.updateComments(cloudComments);
    }

    /**
     * compares new private like status and cloud value for a comment
     * updates Like Sent to server flag, not real Like Status
     * @param cloudComment can be a local or cloud comment, just make sure to update right comment on caller side
     */
    private void updatePrivateLikeSentToServer(Comment cloudComment) {
        // let's set flag that likeSentToServer = false only if there is really a change
        int newPrivateLikeStatus = cloudComment.getPrivateLikeStatus();
        // After a change, the cloud status is set equal to the new status, so calling this again
        // without a further change does nothing. For example, private 1 and cloud 0 clears the
        // flag and sets cloud to 1.
        int oldPrivateLikeStatus = cloudComment.getCloudPrivateLikeStatus();
        if (newPrivateLikeStatus != oldPrivateLikeStatus) {
            cloudComment.setPrivateLikeSentToServer(false);
            cloudComment.setCloudPrivateLikeStatus(newPrivateLikeStatus);
        }
    }

    /**
     * This method returns all top level comments for given volume and chapter
     * @param volumeID as String identifier of the Volume
     * @param chapterPath as String identifier of the Chapter
     * @return LinkedHashMap of comments
     */
    public LinkedHashMap getTopLevelChapterComments(String volumeID, String chapterPath) {
        // Provide blank as start comment id
        boolean sortAscending = false;
        // An empty start id means no starting comment. Results come back in descending order.
        return database.getChapterComments(volumeID, chapterPath, "", sortAscending);
    }

    /**
     * This method returns only comment replies of top level comments for given volume and chapter
     * @param volumeID as String identifier of the Volume
     * @param chapterPath as String identifier of the Chapter
     * @param commentId as String identifier of the top level Comment. ThreadID of the reply.
     * @param pos position to start from
     * @param numOfReplies number of replies to retrieve
     * @return LinkedHashMap of comments
     */
    public LinkedHashMap getRepliesToComment(String volumeID, String chapterPath, String commentId, long pos, int numOfReplies) {
        // Replies are returned in ascending order, starting at pos and limited to numOfReplies.
        boolean sortAscending = true;
        boolean retrieveParentComments = false;
        return database.getChapterComments(volumeID, chapterPath, commentId, retrieveParentComments, pos, -1.0, -1.0, numOfReplies, sortAscending);
    }
    
    /**
     * This method can be used to update the user profile in database
     * @param users as collection of UserProfile
     */
    public void updateUserProfiles(Collection users) {
        database.updateUserProfiles(users);
    }

    /**
     * @param cloudIDs list of cloudIDs
     * @return HashMap of comments with cloud IDs in cloudIDs list
     */
    public HashMap getCommentsWithCloudId(List cloudIDs) {
        return database.getCommentsWithCloudId(cloudIDs);
    }
    
    public List getBookCommentsForPulse(String volumeID, String contentID, double startPercentage, double endPercentage, int sortMethod, int paginationStart, int paginationRange, boolean hasReply) {
        return database.getBookCommentsForPulse(volumeID, contentID, startPercentage, endPercentage, sortMethod, paginationStart, paginationRange, hasReply);
    }
    
    public int getNumBookComments(String volumeID, boolean hasReply) {
        return database.getNumBookComments(volumeID, hasReply);
    }
    
    public void deleteComment(Comment comment) {
        database.deleteComment(comment);
    }

    public List getWhosReading(String volumeID) {
        List whosReading = database.getWhosReading(volumeID);
        // The current user always ends up first in the returned list when their profile has a user
        // id.
        User currentUser = Application.getAppComponent().userProvider().getUser();
        UserProfile currentUserProfile = currentUser != null ? currentUser.getUserProfile() : null;

        // With no profile or user id, the database list is returned unchanged.
        if (currentUserProfile != null && currentUserProfile.getUserId() != null) {
            String userId = currentUserProfile.getUserId();
            final int profilesSize = whosReading.size();
            boolean addCurrentUserProfileAtFirst = true;

            // The loop breaks right after the single remove, so the fixed size read above is never
            // used on a shifted list.
            for (int i = 0; i < profilesSize; i++) {
                if (userId.equals(((UserProfile)whosReading.get(i)).getUserId())) {
                    // Already in first place means nothing is moved or added. For example, [A, me,
                    // B] becomes [me, A, B], and [A, B] becomes [me, A, B].
                    addCurrentUserProfileAtFirst = i != 0;
                    if (addCurrentUserProfileAtFirst) {
                        // If the current user's profile is in the list, but is not
                        // in first position, remove the existing entry, so it can
                        // be placed as the first entry
                        whosReading.remove(i);
                    }
                    break;
                }
            }

            if (addCurrentUserProfileAtFirst) {
                // The list from the database must be mutable, because entries are removed and
                // inserted in place.
                whosReading.add(0, currentUserProfile);
            }
        }

        return whosReading;
    }

    public void updateWhosReading(Map whosReading) {
        this.database.updateWhosReading(whosReading);
    }

    public void cleanUserProfiles() {
        this.database.cleanUserProfiles();
    }
    
    public VolumeSocialData getVolumeSocialData(String volumeID) {
        return this.database.getVolumeSocialData(volumeID);
    }
    
    public void updateVolumeSocialData(Collection volumeSocialDataList) {
        this.database.updateVolumeSocialData(volumeSocialDataList);
    }
    
    /**
     * If any of the comments is deleted, removes the comments that the database reports as unusable.
     * 
     * @param comments map of cloudId-Comment pairs
     * @param volumeID
     * @param contentID
     * @return number of removed comments
     */
    public int cleanUpComments(Map comments, String volumeID, String contentID) {
        // Nothing to clean, so the database query is skipped.
        if (comments.isEmpty()) {
            return 0;
        }
        
        boolean purgeNeeded = false;
        // A deleted comment only triggers the database lookup. Which comments get removed is
        // decided by the returned IDs.
        Iterator commentIter = comments.entrySet().iterator();
        while (commentIter.hasNext()) {
            Map.Entry<String, Comment> entry = (Map.Entry)commentIter.next();
            Comment commentTemp = entry.getValue();
            if (commentTemp.isDeleted()) {
                purgeNeeded = true;
                break;
            }
        }
        
        if (purgeNeeded) {
            List invalidCommentIDs = this.database.findUnusableComments(volumeID, contentID);
            if (invalidCommentIDs.isEmpty()) {
                return 0;
            }
            int numDeleted = 0;
            commentIter = invalidCommentIDs.iterator();
            while (commentIter.hasNext()) {
                // IDs are matched against map keys, which are cloud IDs. Returned IDs that are not
                // in the map are ignored and not counted.
                if (comments.remove(commentIter.next()) != null) {
                    numDeleted++;
                }
            }
            return numDeleted;
        }
        
        return 0;
    }

    /**
     * If any of the comments is deleted, removes the comments whose local id the database reports as unusable.
     *
     * @param comments List of comments to be cleaned up.
     * @param volumeID The volume ID for the comments being cleaned.
     * @param contentID The chapter path for the comments being cleaned.
     * @return number of removed comments
     */
    public int cleanUpComments(List comments, String volumeID, String contentID) {
        // Removes entries from the caller's list in place and returns how many were removed.
        final int commentsSize = comments.size();
        if (commentsSize == 0) {
            // no comments to clean up
            return 0;
        }
        
        boolean purgeNeeded = false;
        for (int i = 0; i < commentsSize; i++) {
            if (((Comment)comments.get(i)).isDeleted()) {
                purgeNeeded = true;
                break;
            }
        }
        
        if (purgeNeeded) {
            List invalidCommentLocalIDs = this.database.findUnusableComments(volumeID, contentID);
            if (invalidCommentLocalIDs.isEmpty()) {
                return 0;
            }
            int numDeleted = 0;
            // Iterating backwards keeps the indices still to be visited valid after each remove.
            for (int i = commentsSize - 1; i >= 0; i--) {
                // binarySearch requires invalidCommentLocalIDs to be sorted ascending in the
                // natural order of the local ID type. Otherwise matches can be missed.
                if (Collections.binarySearch(invalidCommentLocalIDs, ((Comment)comments.get(i)).getLocalId()) >= 0) {
                    comments.remove(i);
                    numDeleted++;
                }
            }
            return numDeleted;
        }

        return 0;
    }

    /**
     * For the given list of chapterPaths, compute the replies to all the top-level comments for the current user for
     * tiles.
     *
     * A reply qualifies when it is not among the stored comments for the chapters or a deletion occurred.
     *
     * @param chapterIdList
     * @param allSyncedInThisPeriod
     * @return hashmap of key=reply, value=restoredFromDeletion boolean
     */
    public HashMap getRepliesToCurrentUserCommentsForTiles(List chapterIdList, Collection allSyncedInThisPeriod) {
        // Get all the comments for all the chapterPaths in the list.
        Collection topLevelCommentsForBook = this.database.getCommentsForChapterList(chapterIdList);
        // Separate the current user's top-level comments into its own map.
        HashMap currentUserTopLevelComments = new HashMap();
        // Collection of replies to the top-level comments
        HashMap repliesToCurrentUser = new HashMap();
        // With no user or an empty user id, an empty map is returned.
        User user = Application.getAppComponent().userProvider().getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserID())) {
            String currentUserId = user.getUserID();

            // Prime the currentUserTopLevelComments
            for (Object o : allSyncedInThisPeriod) {
                Comment comment = (Comment) o;
                UserProfile newCommentAuthor = comment.getUserProfile();
                String threadId = comment.getParentCloudId();
                if (TextUtils.isEmpty(threadId) && newCommentAuthor != null && currentUserId.equals(newCommentAuthor.getUserId())) {
                    // must be a new top-level comment for the current user
                    currentUserTopLevelComments.put(comment.getCloudId(), comment);
                }
            }

            // Now iterate over the comments again to find potential replies
            for (Object syncedComment : allSyncedInThisPeriod) {
                Comment comment = (Comment) syncedComment;
                UserProfile newCommentAuthor = comment.getUserProfile();
                String threadId = comment.getParentCloudId();
                // The user's own replies to their own threads are excluded.
                if (!TextUtils.isEmpty(threadId) && currentUserTopLevelComments.containsKey(threadId) && newCommentAuthor != null &&
                        !currentUserId.equals(newCommentAuthor.getUserId())) {
                    // must be a reply to a top-level comment by the current user
                    Comment originalCurrentUserComment = (Comment) currentUserTopLevelComments.get(threadId);
                    boolean restoredFromDeletion = false;
                    // A deletion on either side forces the reply into the result even if it is
                    // already stored.
                    if (comment.isDeleted() || originalCurrentUserComment.isDeleted()) {
                        // either the reply or the user's top-level comment is deleted
                        restoredFromDeletion = true;
                    }
                    // Either the reply is not stored yet or a deletion occurred
                    if (restoredFromDeletion || !topLevelCommentsForBook.contains(comment)) {
                        repliesToCurrentUser.put(comment, restoredFromDeletion);
                    }
                }
            }
        }
        return repliesToCurrentUser;
    }

    public Comment getCommentByCloudId(String cloudId) {
        return this.database.getCommentByCloudId(cloudId);
    }

    public Comment getCommentByLocalId(String localId) {
        return this.database.getCommentByLocalId(localId);
    }

    public Collection getRepliesToCommentByCloudId(String commentCloudID) {
        return this.database.getRepliesToCommentByCloudId(commentCloudID);
    }

    public Collection getRepliesToCommentByLocalId(String commentLocalID) {
        return this.database.getRepliesToCommentByLocalId(commentLocalID);
    }
    
    public Comment createComment(String commentText, Comment originalComment, Volume volume, int chapterIndex, double startProgressOfSelection, double endProgressOfSelection) {
        // Returns null when there is nothing to base the comment on, or when there is no user or
        // profile.
        if (originalComment == null && volume == null) {
            return null;
        }

        Comment newComment = null;
        
        User user = Application.getAppComponent().userProvider().getUser();
        if (user == null || user.getUserProfile() == null) {
            return newComment;
        }
        
        if (originalComment == null) {
            // This is a brand new comment

            String chapterPath = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder().getEPubItem(chapterIndex).getFullPath();

            // Convert it from a full path to the chapter content path
            chapterPath = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(chapterPath, volume.getId());
            
            // Empty parent local id, parent cloud id and thread id mark a top-level comment. The
            // chapter path is the content path derived from the chapter at chapterIndex.
            newComment = new Comment(commentText, volume.getId(), "", "", "", chapterPath, startProgressOfSelection, endProgressOfSelection, user.getUserProfile(), chapterIndex);
            return newComment;
        } else {
            // User is creating a reply to an existing comment thread
            newComment = new Comment(commentText, originalComment.getVolumeID(), originalComment.getLocalId(),
                    originalComment.getCloudId(), originalComment.getThreadID(), originalComment.getChapterPath(),
                    originalComment.getStartPercentage(), originalComment.getEndPercentage(), user.getUserProfile(),
                    chapterIndex);
        }
        
        return newComment;
    }

    /**
     * For the given list of top-level comment objects, fetch all the replies for user's comments.
     *
     * @param topLevelCommentList
     */
    public void fetchAllRepliesToCommentsForCurrentUser(Collection topLevelCommentList) {
        // Retrieves the thread-starting comments the user has created from db
        final HashMap threadStartingComments = this.database.getThreadStartingCommentsForCurrentUser(topLevelCommentList);
        // The user has no thread-starting comments among the given ones, so there is nothing to
        // look up.
        if (threadStartingComments.isEmpty()) {
            return;
        }

        // need a success handler to show/cleanup
        final ISuccessHandler handler = new ISuccessHandler() {
            @Override
            public void handleSuccess(IResponseHandler response) {
                // The response must be a SocialReadingResponseHandler, or this cast throws.
                handleSuccess((SocialReadingResponseHandler)response);
            }

            public void handleSuccess(SocialReadingResponseHandler syncRepliesResponseHandler) {
                // syncRepliesResponseHandler.getComments() is the set of replies returned from the server
                final Collection allSyncedReplies = SocialContentProvider.this.database.getRepliesToCommentByCloudIds(threadStartingComments.keySet());

                // Replies stored locally but not returned from the server are deleted
                ArrayList deletedComments = new ArrayList(allSyncedReplies);
                // Matching uses Comment.equals. Any locally stored reply the server did not return
                // is treated as deleted.
                deletedComments.removeAll(syncRepliesResponseHandler.getComments().values());
                if (!deletedComments.isEmpty()) {
                    Iterator deletedCommentIterator = deletedComments.iterator();
                    while (deletedCommentIterator.hasNext()) {
                        Comment deletedComment = (Comment)deletedCommentIterator.next();
                        // Rows are deleted before the broadcast, so receivers see the database
                        // already updated.
                        SocialContentProvider.this.database.deleteComment(deletedComment);
                    }

                    // Broadcast intent to update UI
                    Intent intent = new Intent("com.mirivio.android.repliesDeleted");
                    intent.putExtra("REPLIES_INTENT_PARAM", deletedComments);
                    // Restricting the broadcast to this app's package keeps it from being
                    // delivered to other apps.
                    intent.setPackage(com.mirivio.android.Application.getContext().getPackageName());
                    com.mirivio.android.Application.getContext().sendBroadcast(intent);
                }
            }

            @Override
            public void handleFailure() {
            }
        };
    }

    public Collection<PrivateBook> getPrivateBooksToAdd() {
        return database.getUnsyncedPrivateBooks(false);
    }

    public Collection<PrivateBook> getPrivateBooksToRemove() {
        return database.getUnsyncedPrivateBooks(true);
    }

    public void setPrivateBooksSynced(boolean synced, Collection<PrivateBook> books) {
        database.setPrivateBooksSynced(synced, books);
    }

    /**
     * @param privateContentIds the books the server holds as private
     */
    public void syncPrivateBooks(List<String> privateContentIds) {
        database.addSyncedPrivateBooks(privateContentIds);
    }

    /**
     * Shares every private book again; the change goes to the server with the next private-books sync.
     */
    public void setAllBookstoPublic() {
        database.setAllBooksPublic();
    }
}
