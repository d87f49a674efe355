/*
 * Pairs one piece of content with the entitlement that grants it, plus a reading bookmark, a
 * reading status and a priority timestamp, and derives library state from them. The static factory
 * fills in a missing bookmark or timestamp and picks the subclass from the content's runtime
 * class. Subclasses decide how a bookmark resets to the start and whether a chapter counts as
 * marked. Ownership, access and expiry queries go to the entitlement, while progress and "reading
 * now" checks read the bookmark. Several checks call the application component, so it must exist
 * before they run.
 */
package com.mirivio.android.content.library.item;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.api.onestore.responses.products.Period;

public abstract class LibraryItem implements ContentHolderInterface {

    /**
     * Returns null when content or entitlement is missing, so callers must handle a null item.
     */
    public static LibraryItem createLibraryItem(Content content, ReadableEntitlement entitlement, Bookmark bookmark, Long priorityTimestamp) {
        if (content == null || entitlement == null) {
            return null;
        }
        // A missing bookmark is replaced by one built from only the entitlement id and a type
        // derived from the content type.
        if (bookmark == null) {
            BookmarkType bookmarkType = BookmarkType.fromContentType(content.getType());
            bookmark = new BookmarkBuilder(entitlement.mId, bookmarkType).build();
        }
        // Magazines default to a timestamp of 0 while other content takes the current standard
        // date, so a magazine's default is lower than any current date.
        if (priorityTimestamp == null) {
            priorityTimestamp = content.getType() == ContentType.Magazine ? 0L : DateUtil.getStandardDate();
        }
        if (content instanceof Volume) {
            return new VolumeLibraryItem((Volume) content, entitlement, bookmark, priorityTimestamp);
        } else if (content instanceof Audiobook) {
            return new AudiobookLibraryItem((Audiobook) content, entitlement, bookmark, priorityTimestamp);
        } else {
            // Anything that is neither a Volume nor an Audiobook is cast to Magazine, so any other
            // Content subclass throws ClassCastException here.
            return new MagazineLibraryItem((Magazine) content, entitlement, bookmark, priorityTimestamp);
        }
    }

    @NonNull private final Content mContent;
    @NonNull private final ReadableEntitlement mEntitlement;
    /**
     * The factory always passes a non-null bookmark, and the bookmark-reading methods below
     * dereference it without a check.
     */
    @Nullable private Bookmark mBookmark;
    /**
     * Starts as Undefined and changes only through setReadingStatus.
     */
    @NonNull private ReadingStatus mReadingStatus;
    private long mPriorityTimestamp;

    LibraryItem(@NonNull Content content, @NonNull ReadableEntitlement entitlement,
            @Nullable Bookmark bookmark, long priorityTimestamp) {
        mContent = content;
        mEntitlement = entitlement;
        mBookmark = bookmark;
        mReadingStatus = ReadingStatus.Undefined;
        mPriorityTimestamp = priorityTimestamp;
    }

    @Override
    @NonNull
    public Content getContent() {
        return mContent;
    }

    public void setBookmark(Bookmark bookmark) {
        mBookmark = bookmark;
    }

    @NonNull
    public Bookmark getBookmark() {
        return mBookmark;
    }

    public boolean isBookmarked() {
        return mBookmark.isValid();
    }

    /**
     * True only when the content is openable, the bookmark is valid, and its chapter number is set
     * and not -1. The position must also be past the start: any chapter above 0 counts. In chapter
     * 0, cloud-bookmarked content needs a tag that is not the first tag, and other content needs
     * chapter progress above 0. Example: chapter 0 at progress 0.3 without cloud support counts;
     * chapter 0 at progress 0 does not.
     */
    public boolean isBookmarkedNotAtFirstPage() {
        return Application.getAppComponent().bookHelper().isOpenable(mContent)
                && isBookmarked()
                && mBookmark.getChapterNumber() != null
                && mBookmark.getChapterNumber() != -1
                && (mBookmark.getChapterNumber() > 0
                ||
                (mContent.supportsCloudBookmarking()
                        ? !BookmarkHelper.isFirstTag(mContent.getType(), mBookmark.getTagId())
                        : (mBookmark.getChapterProgress() != null && mBookmark.getChapterProgress() > 0)));
    }

    public boolean canBeClosed() {
        // Finished items and previews cannot be closed.
        return !mReadingStatus.isFinished() && !isPreview();
    }

    public boolean isImReadingItem() {
        // A preview never counts, even when it is bookmarked past the start.
        return !isPreview() && isBookmarkedNotAtFirstPage();
    }

    public boolean isPreview() {
        return mEntitlement.isPreview();
    }

    public boolean isSubscriptionItem() {
        return mEntitlement.isSubscriptionItem();
    }

    public boolean isBorrowed() {
        return mEntitlement.isBorrowed();
    }

    public boolean isPurchased() {
        return mEntitlement.isPurchased();
    }

    public boolean isFree() {
        return mEntitlement.isFree();
    }

    public boolean isTransient() {
        return mEntitlement.mIsTransient;
    }

    public boolean isRemoved() {
        // The removed and locked flags are boxed Booleans, so null reads as false.
        return mEntitlement.mIsRemoved != null && mEntitlement.mIsRemoved;
    }

    public boolean isLocked() {
        return mEntitlement.mIsLocked != null && mEntitlement.mIsLocked;
    }

    @NonNull
    public ReadableEntitlementAccessibility getAccessibility() {
        return mEntitlement.mAccessibility;
    }

    @NonNull
    public String getEntitlementId() {
        return mEntitlement.mId;
    }

    @Override
    @NonNull
    public String getId() {
        return mContent.getId();
    }

    @Override
    public String getParentId() {
        return mContent.getParentId();
    }

    public boolean isInLibrary() {
        return mEntitlement.isInLibrary(Application.getAppComponent().subscriptionProvider());
    }

    public void setReadingStatus(ReadingStatus readingStatus) {
        mReadingStatus = readingStatus;
    }

    public ReadingStatus getReadingStatus() {
        return mReadingStatus;
    }

    public long getPriorityTimestamp() {
        return mPriorityTimestamp;
    }

    public void setPriorityTimestamp(long priorityTimestamp) {
        mPriorityTimestamp = priorityTimestamp;
    }

    public long getDateAdded() {
        // A missing creation date yields 0.
        return mEntitlement.mDateCreated == null ? 0L : mEntitlement.mDateCreated;
    }

    /**
     * The value is rounded to 2 decimal places
     */
    public double getProgress() {
        // A null book progress counts as 0.
        double progress = (mBookmark.getBookProgress() == null ? 0 : mBookmark.getBookProgress());
        // Rounds to two decimals, then clamps to the range 0 to 1. Example: 0.4567 becomes
        // round(45.67) = 46, giving 0.46; 1.2 becomes 1.0.
        return Math.min(Math.max(Math.round(progress * 100) / 100.0, 0.0), 1.0);
    }

    public long getExpiresIn() {
        // With no active period or no end date the result stays Long.MAX_VALUE, so
        // isBorrowedBookExpired reads it as not expired. Otherwise it is the end date minus now,
        // which turns negative once the end has passed.
        long expiresIn = Long.MAX_VALUE;
        Period period = mEntitlement.mActivePeriod;
        if (period != null && period.mEndDate != null) {
            expiresIn = period.mEndDate - DateUtil.getStandardDate();
        }
        return expiresIn;
    }

    public boolean isBorrowedBookExpired() {
        String areBooksBorrowedAndExpired = Application.getAppComponent().debugPrefs().areBooksBorrowedAndExpired();
        boolean result;
        // A debug preference chooses the source. When it equals the server_value string, the
        // borrowed flag and remaining time decide. Otherwise the result is true only when it
        // equals the debug_yes string.
        if (Application.getContext().getString(R.string.server_value).equals(areBooksBorrowedAndExpired)) {
            // A borrowed item whose end date is at or before now counts as expired.
            result = isBorrowed() && getExpiresIn() <= 0L;
        } else {
            result = Application.getContext().getString(R.string.debug_yes).equals(areBooksBorrowedAndExpired);
        }
        return result;
    }

    public String getCrossRevisionId() {
        return mEntitlement.mCrossRevisionId;
    }

    public String getRevisionId() {
        return mEntitlement.mRevisionId;
    }

    public boolean isFullOrEquivalent() {
        return mEntitlement.isFullOrEquivalent();
    }

    /**
     * The audiobook and magazine subclasses always return false; only volumes compare against the
     * bookmark.
     */
    public abstract boolean isChapterBookmarked(int chapterNumber);
    public abstract void resetBookmarkToFirstPage();
}
