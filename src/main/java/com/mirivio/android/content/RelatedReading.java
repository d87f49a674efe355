/*
 * Serves as a list entry for a related read. getId reports the content id, with the same fallback
 * as getContentId, and getParentId is null, so the entry is never nested under another item. The
 * other fields are stored and returned just as set.
 */
package com.mirivio.android.content;

/**
 * A read related to another content (named by its id or cross revision id), as sent by the server
 * or kept in the Related_Reading / Next_Reads tables. The id and image id fall back to those of the
 * related content when they were not set.
 */
public class RelatedReading implements ContentHolderInterface {

    /**
     * Source of the fallback values for getContentId and getImageId. It may stay null, and then
     * those getters return whatever was set explicitly, which may also be null.
     */
    private Content mContent;
    private String mContentId;
    private String mImageId;
    private String mRelatedContentId;
    private String mRelatedCrossRevisionId;
    private int mOrderFromServer;
    private long mDateAdded;

    /**
     * Leaves every field unset; the numeric fields start at 0 until their setters run.
     */
    public RelatedReading() {
    }

    /**
     * Sets no content id or image id, so both come from content until setContentId or setImageId
     * gives an explicit value.
     */
    public RelatedReading(Content content, String relatedCrossRevisionId, int orderFromServer, long dateAdded) {
        mContent = content;
        mRelatedCrossRevisionId = relatedCrossRevisionId;
        mOrderFromServer = orderFromServer;
        mDateAdded = dateAdded;
    }

    @Override
    public String getId() {
        return getContentId();
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public Content getContent() {
        return mContent;
    }

    public void setContent(Content content) {
        mContent = content;
    }

    public String getContentId() {
        // An explicitly set id wins even when content is present; if both are null, the result is
        // null.
        if (mContentId == null && mContent != null) {
            return mContent.getId();
        }
        return mContentId;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public String getImageId() {
        if (mImageId == null && mContent != null) {
            return mContent.getImageId();
        }
        return mImageId;
    }

    public void setImageId(String imageId) {
        mImageId = imageId;
    }

    public String getRelatedContentId() {
        return mRelatedContentId;
    }

    public void setRelatedContentId(String relatedContentId) {
        mRelatedContentId = relatedContentId;
    }

    public String getRelatedCrossRevisionId() {
        return mRelatedCrossRevisionId;
    }

    public void setRelatedCrossRevisionId(String relatedCrossRevisionId) {
        mRelatedCrossRevisionId = relatedCrossRevisionId;
    }

    public int getOrderFromServer() {
        return mOrderFromServer;
    }

    public void setOrderFromServer(int orderFromServer) {
        mOrderFromServer = orderFromServer;
    }

    public long getDateAdded() {
        return mDateAdded;
    }

    public void setDateAdded(long dateAdded) {
        mDateAdded = dateAdded;
    }
}
