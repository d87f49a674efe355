/*
 * Sorts a chapter's top-level comments into page buckets, so the reader can ask whether a page has
 * comments. buildCommentMap sets the share of the chapter each page covers and starts empty
 * buckets, so it must run before comments are added. Each bucket is a LinkedHashMap keyed by local
 * id, and the single INSTANCE synchronizes most public methods on itself.
 */
package com.mirivio.android.reading.data;

import android.util.SparseArray;

import com.mirivio.android.content.Comment;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommentPageMap
{
	public static final CommentPageMap INSTANCE = new CommentPageMap();
	
	private SparseArray pageComments;
    private double eachPagePercent;
    
    private CommentPageMap() {
    	pageComments = new SparseArray();
    }
    
    public void reset() 
    {
    	pageComments.clear();
        this.eachPagePercent = 0d;
    }

    public synchronized void buildCommentMap(Collection commentList, int totalPages) 
    {
        this.eachPagePercent = this.calcPagePercent(totalPages);
        pageComments = new SparseArray();
        addComments(commentList);
    }

    /**
     * A bucket can exist and still be empty, because getCommentsForPage creates buckets, so both
     * tests are needed.
     */
    public synchronized boolean areCommentsOnPage(int pageIndex) {
        Map map = (Map) pageComments.get(pageIndex);
    	return map != null && !map.isEmpty();
    }

	public synchronized void addComments(Collection commentList) {
		for (Iterator iterator = commentList.iterator(); iterator.hasNext(); ) {
			Comment comment = (Comment)iterator.next();
			addComment(comment);
		}
	}
	
	public synchronized void addComment(Comment comment) {
		if (!comment.isReply()) {
			// With eachPagePercent 0.25, a chapter progress of 0.6 gives floor(2.4) = page 2.
			// Progress 1.0 gives page 4, which is moved back to the last index, page 3.
			int pageIndex = (int)Math.floor(comment.getChapterProgress() / eachPagePercent);
			if (pageIndex > 0 && pageIndex >= Math.round(1d / eachPagePercent)) {
				pageIndex--;
			}
			Map comments = getCommentsForPage(pageIndex);
			comments.put(comment.getLocalId(), comment);
		}
	}	
	
	/**
	 * When the page has no bucket, an empty one is created and stored, so callers can add to the
	 * returned map directly.
	 */
	public synchronized Map getCommentsForPage(int pageIndex)
	{
	    return getComments(pageIndex);
	}

	private Map getComments(int pageIndex) {
		Map comments = (Map) pageComments.get(pageIndex);
		if (comments == null) {
			comments = new LinkedHashMap();
			pageComments.put(pageIndex, comments);
		}
		return comments;
	}

    /**
     * Replaces the comment with the same local id in every bucket that already holds it; a comment
     * that is not mapped yet is not added.
     */
    public synchronized void update(Comment comment)
    {
    	String localId = comment.getLocalId();
		for (int i = 0; i < pageComments.size(); i++) {
			Map comments = (Map) pageComments.valueAt(i);
			if (comments != null && !comments.isEmpty()) {
		        Comment match = (Comment) comments.get(localId);
		        if (match != null) {
			        comments.put(localId, comment);
		        }
	        }
		}
    }
    
    /**
     * For example, 4 pages give 0.25 and 0 pages give an infinite share.
     */
    private double calcPagePercent(int totalPages)
    {
        return 1d / totalPages;
    }
}
