package com.mirivio.android.content;

import com.mirivio.android.util.LangUtil;

/**
 * Base class representing some sort of content (volume, magazine, audiobook).
 */
public abstract class Content implements SpotlightItem, ContentHolderInterface {

	/**
	 * equals and hashCode dereference id without a null check, so id must be set before Content is
	 * compared or placed in a hashed collection.
	 */
	protected String id;
	protected String title;
	protected String slug;
	protected String description;
	protected String publisher;
	protected String imageId;
	private ContentOrigin contentOrigin;
	protected String language;
	protected String author;
	protected int rating;
	private int numRatings;
	private String crossRevisionId;
	private String relatedGroupId;
	private String invertedAuthor;
	private boolean isSocialEnabled = true;
	private String sideLoadedUniqueID;
	
	// In-memory flag only; not stored in the database.
	private boolean isDownloaded = false;

	// A negative date counts as never read.
	protected long dateLastRead = -1;
	protected boolean isInLibrary;
	
	/**
	 * The type is fixed at construction, while the origin can still change through
	 * setContentOrigin.
	 */
	private final ContentType type;

	protected Content(ContentType type, ContentOrigin origin) {
		this.type = type;
		this.contentOrigin = origin;
	}

	@Override
	public String getAuthor() {
		// getAuthor, getTitle and getInvertedAuthor turn null into "". getDisplayTitle returns the
		// raw title and may return null.
		return author == null ? "" : author;
	}

	/** The source of the content, i.e. Kobo, side-loaded or Internet Archive */
	public ContentOrigin getContentOrigin() {
		return contentOrigin;
	}

	public String getSlug() {
		return slug;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getImageId() {
		return imageId;
	}

	public String getInvertedAuthor() {
		return invertedAuthor == null ? "" : invertedAuthor;
	}

	public void setInvertedAuthor(String invertedAuthor) {
		this.invertedAuthor = invertedAuthor;
	}

	public String getLanguage() {
		return language;
	}

	public String getSideLoadedUniqueID() {
		return sideLoadedUniqueID;
	}

	@Override
	public String getTitle() {
		return title == null ? "" : title;
	}

	public ContentType getType() {
		return type;
	}

	/**
	 * Convenience method.
	 * @return True if the content is magazine; false otherwise.
	 */
	public boolean isMagazine() {
		return type == ContentType.Magazine;
	}

	public boolean isSideloaded() {
		return contentOrigin == ContentOrigin.SIDE_LOADED;
	}

	public boolean isAudioBook() {
		return type == ContentType.Audiobook;
	}

	public boolean isVolume() {
		return type == ContentType.Volume;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setContentOrigin(ContentOrigin contentOrigin) {
		this.contentOrigin = contentOrigin;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setSideLoadedUniqueID(String sideLoadedUniqueID) {
		this.sideLoadedUniqueID = sideLoadedUniqueID;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getDisplayTitle () {
		return title;
	}

	/**
	 * Generates an ID for volume images from the content id.
	 * @return The ID that is appropriate to use to fetch the image for the volume.
	 */
	public String generateImageIdForVolume() {
		// For example, id "abc" gives "abc-cover".
		return id + "-cover";
	}

	public String getPublisher() {
		return publisher;
	}

	public void setIsSocialEnabled(boolean isSocialEnabled) {
		this.isSocialEnabled = isSocialEnabled;
	}

	public void setPublisher(String aPublisher) {
		this.publisher = aPublisher;
	}

	public void setRating(int numStars) {
		rating = numStars;
	}

	@Override
	public int getRating() {
		return rating;
	}

	public boolean isSocialEnabled() {
		return isSocialEnabled;
	}
	/**Only allow content to be share-able if social is enabled and language isn't japanese
	  */
	public boolean canShareContent() {
		return isSocialEnabled && !LangUtil.isJapanese(language);
	}

	/**
	 * @return True if rating is supported by the content; false otherwise.
	 */
	public abstract boolean canBeRated();
	public abstract boolean isSocialReadingSupported();
	public abstract boolean supportsCloudBookmarking();

	// Stack and BookmarkableContent override this; no content here downloads progressively.
	public boolean supportsProgressiveDownload() {
		return false;
	}
	
	/**
	 * Only side-loaded content is excluded.
	 */
	public boolean canBeDownloaded() {
		return !isSideloaded();
	}
	
	public int getNumRatings() {
		return numRatings;
	}

	public void setNumRatings(int numRatings) {
		this.numRatings = numRatings;
	}

	public String getCrossRevisionId() {
		return crossRevisionId;
	}

	public void setCrossRevisionId(String crossRevisionId) {
		this.crossRevisionId = crossRevisionId;
	}

	public String getRelatedGroupId() {
		return relatedGroupId;
	}

	public void setRelatedGroupId(String relatedGroupId) {
		this.relatedGroupId = relatedGroupId;
	}
	
	/**
	 * In-memory downloaded flag.
	 * @return True if the content was flagged as downloaded; false otherwise.
	 */
	public boolean isDownloaded() {
		return this.isDownloaded;
	}
	
	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public long getDateLastRead() {
		return dateLastRead;
	}

	public void setDateLastRead(long dateLastRead) {
		this.dateLastRead = dateLastRead;
	}

	public boolean isInLibrary() {
		return isInLibrary;
	}

	public void setIsInLibrary(boolean isInLibrary) {
		this.isInLibrary = isInLibrary;
	}

	/**
	 * Carries the values only the local copy knows (the in-memory downloaded flag) over to this
	 * fetched object before it replaces the local one.
	 */
	public void preserveValuesFromLocalContent(Content localContentObj) {
		if (localContentObj != null) {
			isDownloaded = localContentObj.isDownloaded();
		}
	}

	// Beyond the Book data comes with the store's own books of the types social reading supports
	// (EpubDownloader.isPreviewBTBSupported's rule).
	public boolean isBTBSupported() {
		return isSocialReadingSupported();
	}

	public boolean canBeArchived() {
		return canBeDownloaded() && isInLibrary;
	}

	// Closing needs a bookmark past the first page, which only BookmarkableContent keeps.
	public boolean canBeClosed() {
		return false;
	}

	@Override
	public String toString() {
		return "Content [id=" + id + ", title=" + title + ", type=" + type + ", contentOrigin=" + contentOrigin + "]";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Both objects must have the exact same runtime class, so instances of different
		// subclasses never compare equal even with the same id.
		if (o == null || getClass() != o.getClass()) return false;

		Content content = (Content) o;

		return id.equals(content.id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String getParentId() {
		// Content is always top level and never has a parent.
		return null;
	}

}
