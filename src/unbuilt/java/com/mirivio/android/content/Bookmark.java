/*
 * Records a reading position in one piece of content: chapter path, tag id, chapter number,
 * progress within the chapter and the book, and a date string. Constructors build either a located
 * bookmark or an add-to-library marker stamped with the current request date. isValid and
 * notAtStart judge whether a position is usable, and pointsToSamePlace compares locations.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;

import java.io.Serializable;

public class Bookmark implements Serializable {
	private boolean addToLibrary = false;
	private boolean sentToServer = false;
	private String contentId = "";
	private String chapterPath = "";
	private String tagId = "";
	private double bookProgress;
	private String date = "";
	/**
	 * A value of -1 in chapterProgress or chapterNumber marks it as unset, and notAtStart treats
	 * an unset value as no position.
	 */
	private double chapterProgress = -1;
	private int chapterNumber = -1;
	private String chapterAnchor = "";

	public Bookmark() {
	}

	public Bookmark(Bookmark bookmark) {
		this();
		if (bookmark != null) {
			addToLibrary = bookmark.isAddToLibraryBookmark();
			sentToServer = bookmark.wasSentToServer();
			contentId = bookmark.getContentId();
			chapterPath = bookmark.getChapterPath();
			tagId = bookmark.getTagId();
			date = bookmark.getDate();
			chapterProgress = bookmark.getChapterProgress();
			chapterNumber = bookmark.getChapterNumber();
		}
	}

	/**
	 * Leaves book progress at 0 and chapter progress and number at -1, so the result counts as
	 * located only through a non-empty path and a non-empty tag.
	 */
	public Bookmark(String cid, String chapterP, String tId, String dt) {
		this(cid, chapterP, tId, 0, -1, -1, dt);
	}

	public Bookmark(String cid, String chapterP, String tId, double prog, double cprog, int cn, String dt) {
		this();
		setContentId(cid);
		setChapterPath(chapterP);
		setTagId(tId);
		bookProgress = prog;
		chapterProgress = cprog;
		chapterNumber = cn;
		date = dt;
	}

	/**
	 * Add-to-library marker, which is valid with just a content id and a date and needs no
	 * position.
	 */
	public Bookmark(final String cid) {
		this();
		addToLibrary = true;
		setContentId(cid);
		date = DateUtil.getDateStringForRequest();
	}

	public boolean isAddToLibraryBookmark() {
		return addToLibrary;
	}

	public boolean wasSentToServer() {
		return sentToServer;
	}

	public void setSentToServer(boolean sentToServer) {
		this.sentToServer = sentToServer;
	}

	public String getContentId() {
		return contentId;
	}

	/**
	 * Null is stored as an empty string, so the other methods can read lengths without null
	 * checks.
	 */
	private void setContentId(String contentId) {
		this.contentId = (contentId == null) ? "" : contentId;
	}

	public String getChapterPath() {
		return chapterPath;
	}

	private void setChapterPath(String chapterPath) {
		this.chapterPath = (chapterPath == null) ? "" : chapterPath;
	}

	public String getTagId() {
		return tagId;
	}

	private void setTagId(String tagId) {
		this.tagId = (tagId == null) ? "" : tagId;
	}

	public String getChapterAnchor() {
		return chapterAnchor;
	}

	public void setChapterAnchor(String chapterAnchor) {
		this.chapterAnchor = (chapterAnchor == null) ? "" : chapterAnchor;
	}

	public void setBookProgress(double p) {
		bookProgress = p;
	}

	public double getBookProgress() {
		return bookProgress;
	}

	public String getDate() {
		return date;
	}

	public double getChapterProgress() {
		return chapterProgress;
	}

	public int getChapterNumber() {
		return chapterNumber;
	}

	public void setChapterNumber(int number) {
		chapterNumber = number;
	}

	/**
	 * Needs a chapter (a non-empty path or a number of 0 or more) and a place within it (a
	 * non-empty tag or a progress of 0 or more). For example, path "ch1" with an empty tag and
	 * progress -1 gives false.
	 */
	public boolean notAtStart() {
		return ((chapterPath != null && chapterPath.length() > 0) || chapterNumber >= 0) && ((tagId != null && tagId.length() > 0) || (chapterProgress >= 0));
	}

	/**
	 * An empty content id or date makes any bookmark invalid, whatever else it holds.
	 */
	public boolean isValid() {
		if (contentId == null || contentId.length() == 0 || date == null || date.length() == 0) {
			return false;
		} else if (addToLibrary) {
			return true;
		} else {
			return notAtStart();
		}
	}

	/**
	 * Ignores progress and dates, and other must be non-null.
	 */
	public boolean pointsToSamePlace(final Bookmark other) {
		return TextUtils.equals(contentId, other.contentId) && TextUtils.equals(chapterPath, other.chapterPath) && TextUtils.equals(tagId, other.tagId);
	}

	@Override
	public String toString() {
		return contentId + ":" + chapterPath + ":" + tagId;
	}

	/**
	 * Set the bookmark to point to the start of the first chapter of the book, resetting progress and the sent-to-server flag.
	 * 
	 * @param firstChapterHref The path of the first chapter.
	 * @param firstAnchorTag The tag of the first chapter.
	 */
	public void setToFirstPageOfFirstChapter(final String firstChapterHref, final String firstAnchorTag) {
		bookProgress = 0;
		chapterProgress = 0;
		chapterNumber = 0;
		chapterPath = firstChapterHref;
		tagId = firstAnchorTag;
		sentToServer = false;
		date = DateUtil.getDateStringForRequest();
	}

}
