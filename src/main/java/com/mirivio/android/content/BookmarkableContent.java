/*
 * Base for library items that carry a reading bookmark, price, publisher, rating and flags for
 * finished, closed and sharing state. Subclasses supply the progress, purchase and preview rules.
 * The shared code combines the bookmark with the download status to decide whether the item is
 * past its first page and so may be closed. preserveValuesFromLocalContent merges a freshly built
 * copy with the stored local copy, keeping the newer read date and bookmark.
 */
package com.mirivio.android.content;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.content.Price;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.util.LangUtil;

public abstract class BookmarkableContent extends Content implements SpotlightItem {

	/**
	 * May be null or invalid when there is no usable bookmark; isBookmarked checks for both.
	 */
	protected Bookmark bookmark;
	protected boolean isFinished;
	protected boolean hasShownTimelineWarning;
	protected boolean isClosed;

	protected Price price = new Price();
	protected String publisher;
	protected int rating;
	protected boolean isSocialEnabled = true;

	public BookmarkableContent(ContentType type, ContentOrigin contentOrigin) {
		super(type, contentOrigin);
	}

	public boolean isBookmarked() {
		return bookmark != null && bookmark.isValid();
	}

	public void setBookmark(Bookmark bookmark) {
		this.bookmark = bookmark;
	}

	public Bookmark getBookmark() {
		return bookmark;
	}

	public abstract void resetBookmarkToFirstPage();
	public abstract double getProgress();
	public abstract boolean isPurchased();
	public abstract boolean isFree();
	public abstract boolean isPreview();
	public abstract boolean showBuyNow();

	/**
	 * True only when the download queue reports COMPLETE, the bookmark is valid and has a chapter
	 * number, and it lies past the start. Past the start means a later chapter, or within chapter
	 * 0 either a tag other than the first when cloud bookmarking is supported, or chapter progress
	 * above 0 otherwise. For example, chapter 0 with chapter progress 0.3 and no cloud support
	 * gives true.
	 */
	public boolean isBookmarkedNotAtFirstPage() {
		final boolean downloaded = Application.getAppComponent().blockingDownloadStatusPublisher().get(this).getQueueStatus() == DownloadStatus.COMPLETE;
		return downloaded && isBookmarked() && bookmark.getChapterNumber() != -1
				&& (bookmark.getChapterNumber() > 0 || (supportsCloudBookmarking() ? !BookmarkHelper.isFirstTag(getType(), bookmark.getTagId()) : bookmark.getChapterProgress() > 0));
	}

	@Override
	public boolean supportsProgressiveDownload() {
		return false;
	}

	/**
	 * Free items get the localized free label. Others get the currency text and the formatted
	 * price joined by a space, so "$" with a price formatted as 4.99 gives "$ 4.99".
	 */
	public String determineContentPrice(final String currencyFormat) {
		String bottomText = "";
		if (isFree()) {
			bottomText = Application.getContext().getResources().getString(R.string.free);
		} else {
			bottomText = String.format("%s %s", currencyFormat, getPrice().formatPriceAsString());
		}
		return bottomText;
	}

	public Price getPrice() {
		return price;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setClosed(boolean isClosed) {
		this.isClosed = isClosed;
	}

	public void setIsSocialEnabled(boolean isSocialEnabled) {
		this.isSocialEnabled = isSocialEnabled;
	}

	@Override
	public void setLanguage(String language) {
		super.setLanguage(language);
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public int getRating() {
		return rating;
	}

	public void setHasShownTimelineWarning(boolean hasShown) {
		hasShownTimelineWarning = hasShown;
	}

	public boolean hasShownTimelineWarning() {
		return hasShownTimelineWarning;
	}

	/**
	 * Null is ignored, but any other argument must be a BookmarkableContent, because it is cast
	 * without a check.
	 */
	public void preserveValuesFromLocalContent(Content localContentObj) {
		if (localContentObj == null) {
			return;
		}
		super.preserveValuesFromLocalContent(localContentObj);
		final BookmarkableContent localBookableContentObj = (BookmarkableContent) localContentObj;

		isFinished = localBookableContentObj.isFinished();
		hasShownTimelineWarning = localBookableContentObj.hasShownTimelineWarning();

		final long localContentDataset = localBookableContentObj.getDateLastRead();
		final Bookmark localContentBookmark = localBookableContentObj.getBookmark();
		// A negative date counts as blank. When both dates are set, the later one wins and brings
		// the local bookmark only if that bookmark is valid; for example, this copy at 100 and the
		// local copy at 200 takes 200.
		if (localContentDataset >= 0 && dateLastRead >= 0) {
			// neither date is blank, so take most recent
			if (dateLastRead < localContentDataset) {
				dateLastRead = localContentDataset;
				if (localBookableContentObj.isBookmarked()) {
					bookmark = localContentBookmark;
				}
			}
		} else if (localBookableContentObj.isBookmarked()) {
			// one of them is blank. Whichever book has a non-initial bookmark is the more recent one. If both have non-initial bookmarks, this one wins.
			if (!isBookmarked() || !bookmark.notAtStart() || bookmark.pointsToSamePlace(localContentBookmark)) {
				// This object's bookmark gives way only when it is missing or invalid, still at the
				// start, or points to the same place as the local one.
				bookmark = localContentBookmark;
			}
			// In this branch the local date is always copied, even when it is the blank one.
			dateLastRead = localContentDataset;
		}

		// If the book was closed locally and this bookmark is still at the very beginning, keep it closed.
		if (localBookableContentObj.isClosed()) {
			if (bookmark != null && bookmark.getBookProgress() == 0) {
				isClosed = true;
			}
		}

	}

	/**
	 * Sharing is blocked when LangUtil judges the item's language to be Japanese, even if social
	 * features are on.
	 */
	public boolean canShareContent() {
		return (isSocialEnabled() && !LangUtil.isJapanese(language));
	}

	public boolean isSocialEnabled() {
		return isSocialEnabled;
	}

	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(boolean finished) {
		isFinished = finished;
	}

	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * Previews, items already closed and items still at their first page cannot be closed.
	 */
	public boolean canBeClosed() {
		return !isClosed() && !isPreview() && isBookmarkedNotAtFirstPage();
	}

	public boolean canBeDownloaded() {
		return !isSideloaded();
	}

	public boolean canBeArchived() {
		// Sideloaded items and items outside the library cannot be archived.
		return canBeDownloaded() && isInLibrary;
	}

}
