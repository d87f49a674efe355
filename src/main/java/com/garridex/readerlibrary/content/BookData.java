/*
 * Mutable model of one library item: identity, display data, price, access level, reading state
 * and download state. Its derived checks combine those fields. For example, canBeClosed needs the
 * item open, not a preview, and downloaded. MagazineData and StackData extend it, and each chains
 * its own set copy through set here.
 */
package com.garridex.readerlibrary.content;

public class BookData {

    /**
     * isSideloaded treats ids starting with this exact, case-sensitive prefix as sideloaded.
     */
    private static final String SIDELOADED_ID_PREFIX = "S-";

    private String mId;
    private String mTitle;
    private String mAuthor;
    private String mImageKey;
    private int mRating;
    private Price mPrice;
    private ContentAccessibility mAccessibility;
    private long mDateLastRead;
    private boolean mIsOpen;
    private boolean mIsFinished;
    private double mBookmarkProgress;
    private DownloadStatus mDownloadStatus;
    private DownloadProgress mDownloadProgress;
    private boolean mIsOpenable;
    private int mUserRating;
    private boolean mInLibrary;
    private boolean mIsNew;
    private boolean mSupportsProgressiveDownload;

    /**
     * Copies every field from data. Price and DownloadProgress are reference types, so both
     * objects end up sharing those instances rather than copies. Subclasses call this first in
     * their own set.
     */
    public void set(BookData data) {
        mId = data.mId;
        mTitle = data.mTitle;
        mAuthor = data.mAuthor;
        mImageKey = data.mImageKey;
        mRating = data.mRating;
        mPrice = data.mPrice;
        mAccessibility = data.mAccessibility;
        mDateLastRead = data.mDateLastRead;
        mIsOpen = data.mIsOpen;
        mIsFinished = data.mIsFinished;
        mBookmarkProgress = data.mBookmarkProgress;
        mDownloadStatus = data.mDownloadStatus;
        mDownloadProgress = data.mDownloadProgress;
        mIsOpenable = data.mIsOpenable;
        mUserRating = data.mUserRating;
        mInLibrary = data.mInLibrary;
        mIsNew = data.mIsNew;
        mSupportsProgressiveDownload = data.mSupportsProgressiveDownload;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        this.mAuthor = author;
    }

    public String getImageKey() {
        return mImageKey;
    }

    public void setImageKey(String imagePath) {
        this.mImageKey = imagePath;
    }

    public int getRating() {
        return mRating;
    }

    public void setRating(int rating) {
        this.mRating = rating;
    }

    public Price getPrice() {
        return mPrice;
    }

    public void setPrice(Price price) {
        this.mPrice = price;
    }

    public void setAccessibility(ContentAccessibility accessibility) {
        this.mAccessibility = accessibility;
    }

    public ContentAccessibility getAccessibility() {
        return mAccessibility;
    }

    public long getDateLastRead() {
        return mDateLastRead;
    }

    public void setDateLastRead(long dateLastRead) {
        this.mDateLastRead = dateLastRead;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.mIsOpen = isOpen;
    }

    public boolean isFinished() {
        return mIsFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.mIsFinished = isFinished;
    }

    public double getBookmarkProgress() {
        return mBookmarkProgress;
    }

    public void setBookmarkProgress(double bookmarkProgress) {
        this.mBookmarkProgress = bookmarkProgress;
    }

    public DownloadStatus getDownloadStatus() {
        return mDownloadStatus;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.mDownloadStatus = downloadStatus;
    }

    public DownloadProgress getDownloadProgress() {
        return mDownloadProgress;
    }

    public void setDownloadProgress(DownloadProgress downloadProgress) {
        this.mDownloadProgress = downloadProgress;
    }

    public boolean isOpenable() {
        return mIsOpenable;
    }

    public void setIsOpenable(boolean isOpenable) {
        mIsOpenable = isOpenable;
    }

    public int getUserRating() {
        return mUserRating;
    }

    public void setUserRating(int userRating) {
        this.mUserRating = userRating;
    }

    public boolean isInLibrary() {
        return mInLibrary;
    }

    public void setInLibrary(boolean inLibrary) {
        this.mInLibrary = inLibrary;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setIsNew(boolean isNew) {
        this.mIsNew = isNew;
    }

    /**
     * A null accessibility is neither a preview nor, below, purchasable.
     */
    public boolean isPreview() {
        return mAccessibility == ContentAccessibility.PREVIEW;
    }

    /**
     * Only PREVIEW and NONE can be bought. FULL and FREE give false.
     */
    public boolean isPurchasable() {
        return mAccessibility == ContentAccessibility.PREVIEW || mAccessibility == ContentAccessibility.NONE;
    }

    /**
     * For example, open with FULL access and status COMPLETE gives true. The same book with
     * PREVIEW access gives false whatever its download state.
     */
    public boolean canBeClosed() {
        return isOpen() && !isPreview() && isDownloaded();
    }

    /**
     * Looks only at DownloadStatus. A DownloadProgress that is complete does not count here, and a
     * null status gives false.
     */
    public boolean isDownloaded() {
        return getDownloadStatus() == DownloadStatus.COMPLETE;
    }

    /**
     * Together with the next method, this splits in-library items by download status. Items not in
     * the library give false for both.
     */
    public boolean isLibraryBookDownloaded() {
        return isDownloaded() && isInLibrary();
    }

    public boolean isLibraryBookNotDownloaded() {
        return isInLibrary() && !isDownloaded();
    }

    /**
     * Needs a non-null id, since the call on a null id throws NullPointerException.
     */
    public boolean isSideloaded() {
        return getId().startsWith(SIDELOADED_ID_PREFIX);
    }

    public void setSupportsProgressiveDownload(boolean canSupport) {
        mSupportsProgressiveDownload = canSupport;
    }

    public boolean supportsProgressiveDownload() {
        return mSupportsProgressiveDownload;
    }

    @Override
    public String toString() {
        // The price is printed through formatPriceAsString and the enums through name(), each
        // guarded against null. The label mImagePath is printed for the mImageKey value.
        StringBuilder builder = new StringBuilder();
        builder.append("BookData [mId=");
        builder.append(mId);
        builder.append(", mTitle=");
        builder.append(mTitle);
        builder.append(", mAuthor=");
        builder.append(mAuthor);
        builder.append(", mImagePath=");
        builder.append(mImageKey);
        builder.append(", mRating=");
        builder.append(mRating);
        builder.append(", mPrice=");
        builder.append((mPrice != null ? mPrice.formatPriceAsString() : null));
        builder.append(", mAccessibility=");
        builder.append((mAccessibility != null ? mAccessibility.name() : null));
        builder.append(", mDateLastRead=");
        builder.append(mDateLastRead);
        builder.append(", mIsOpen=");
        builder.append(mIsOpen);
        builder.append(", mIsFinished=");
        builder.append(mIsFinished);
        builder.append(", mBookmarkProgress=");
        builder.append(mBookmarkProgress);
        builder.append(", mDownloadStatus=");
        builder.append((mDownloadStatus != null ? mDownloadStatus.name() : null));
        builder.append(", mDownloadProgress=");
        builder.append(mDownloadProgress);
        builder.append(", mIsOpenable=");
        builder.append(mIsOpenable);
        builder.append(", mUserRating=");
        builder.append(mUserRating);
        builder.append(", mInLibrary=");
        builder.append(mInLibrary);
        builder.append(", mIsNew=");
        builder.append(mIsNew);
        builder.append(", mSupportsProgressiveDownload=");
        builder.append(mSupportsProgressiveDownload);
        builder.append("]");
        return builder.toString();
    }
}
