/*
 * Holds, in one shared instance, where the page whose public comments are shown sits: its volume,
 * chapter number, page number, and start and end percentages within the chapter. A caller stores
 * these with set before the other methods use them. reset marks the holder closed, so page lookups
 * return null and removals do nothing until the next set. The page number keys lookups in
 * CommentPageMap, and the volume, chapter and percentages feed comment creation, sorting and
 * cleanup.
 */
package com.mirivio.android.social;

import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.btb.notes.CommentsComparator;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.reading.data.CommentPageMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PageCommentInfoHolder {
    public static final PageCommentInfoHolder INSTANCE = new PageCommentInfoHolder();
    private Volume volume;
    private int chapterNumber;
    private int pageNumber;
    private double startPercentage;
    private double endPercentage;
    /**
     * Set by reset and cleared by set; only getCommentsForPage and removeComment check it.
     */
    private boolean closed;

    private PageCommentInfoHolder() {
    }

    /**
     * Replaces every location field at once and reopens a holder that was reset earlier.
     */
    public void set(Volume volume, int chapterNumber, int pageNumber, double startPercentage, double endPercentage) {
        this.volume = volume;
        this.chapterNumber = chapterNumber;
        this.pageNumber = pageNumber;
        this.startPercentage = startPercentage;
        this.endPercentage = endPercentage;
        closed = false;
    }

    public void reset() {
        closed=true;
    }

    public Map getCommentsForPage() {
        // A null here makes the comments screen's loader show an empty list instead of a stale
        // page.
        if (closed) return null;
        return CommentPageMap.INSTANCE.getCommentsForPage(pageNumber);
    }

    public Comment createNewComment(String commentText) {
        return SocialContentProvider.getInstance().createComment(commentText, null, volume, chapterNumber, startPercentage, endPercentage);
    }

    public void removeComment(Comment comment) {
        if (closed) return;
        Map commentMap = CommentPageMap.INSTANCE.getCommentsForPage(pageNumber);
        // Cleanup runs over the whole cached map of the current page, scoped by the deleted
        // comment's volume id and chapter path, not just that one comment; the update broadcast
        // goes out only when at least one entry was cleaned.
        int numberOfCleanedUpComments = SocialContentProvider.getInstance().cleanUpComments(commentMap, comment.getVolumeID(), comment.getChapterPath());
        if (numberOfCleanedUpComments > 0) {
            Intent socialDataUpdatedIntent = new Intent("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated");
            // Setting the package limits delivery of the update broadcast to this app.
            socialDataUpdatedIntent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(socialDataUpdatedIntent);
        }
    }

    public void sortComments(List items) {
        Collections.sort(items, new CommentsComparator(chapterNumber, startPercentage, true));
    }

    public int cleanComments(Map comments) {
        // The chapter number indexes the volume's chapters in reading order; that chapter's full
        // path is turned into the content path that cleanUpComments takes along with the volume
        // id.
        final String fullChapterPath = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder().getEPubItem(chapterNumber).getFullPath();
        String chapterPath = Application.getAppComponent().epubUtil()
                             .getChapterContentPathFromFullPath(fullChapterPath, volume.getId());
        return SocialContentProvider.getInstance().cleanUpComments(comments, volume.getId(), chapterPath);
    }
}
