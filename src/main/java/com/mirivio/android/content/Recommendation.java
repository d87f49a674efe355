/*
 * Wraps a recommended Content item with its recommendation type, the order the server gave it and
 * a related volume ID, and adds new and deleted flags. ID, title, author, image, rating,
 * cross-revision ID and description are read from the wrapped content at call time. A null
 * description is turned into an empty string.
 */
package com.mirivio.android.content;

public class Recommendation implements SpotlightItem, ContentHolderInterface {
    
    private final Content mRecommendedContent;
    private final RecommendationType mType;
    /**
     * Fixed at construction with the position supplied by the server and only read back through
     * getOrderFromServer.
     */
    private final int mOrderFromServer;
    /**
     * Starts empty, and setRelatedVolumeId maps null to empty, so getRelatedVolumeId never returns
     * null.
     */
    private String mRelatedVolumeId = "";
    private boolean mIsNew;
    private boolean mIsDeleted;
    
    /**
     * recommendedContent must be non-null, because the delegating getters dereference it without a
     * check.
     */
    public Recommendation(Content recommendedContent, RecommendationType type, int orderFromServer) {
        mRecommendedContent = recommendedContent;
        mType = type;
        mOrderFromServer = orderFromServer;
    }
    
    @Override
    public String getId() {
        return mRecommendedContent.getId();
    }

    public RecommendationType getType() {
        return mType;
    }

    public String getRelatedVolumeId() {
        return mRelatedVolumeId;
    }

    /**
     * Set the Volume ID that is related to this Recommendation.
     * If the given relatedVolumeId is <code>null</code>, this value will default to an empty string.
     * @param relatedVolumeId String ID of the related volume, or an empty string
     */
    public void setRelatedVolumeId(String relatedVolumeId) {
        mRelatedVolumeId = relatedVolumeId == null ? "" : relatedVolumeId;
    }

    @Override
    public String getImageId() {
        return mRecommendedContent.getImageId();
    }

    @Override
    public String getTitle() {
        return mRecommendedContent.getTitle();
    }
    
    @Override
    public String getAuthor() {
      return mRecommendedContent.getAuthor();
    }
    
    @Override
    public String getDescription() {
        String description = mRecommendedContent.getDescription();
        return description == null ? "" : description;
    }
    
    public int getOrderFromServer() {
        return mOrderFromServer;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setIsNew(boolean isNew) {
        mIsNew = isNew;
    }

    @Override
    public int getRating() {
        return mRecommendedContent.getRating();
    }

    public void setIsDeleted(boolean isDeleted) {
        mIsDeleted = isDeleted;
    }
    
    public boolean isDeleted() {
        return mIsDeleted;
    }

    @Override
    public Content getContent() {
        return mRecommendedContent;
    }

    public String getCrossRevisionId() {
        return mRecommendedContent.getCrossRevisionId();
    }

    @Override
    public String getParentId() {
        // A recommendation reports no parent, so this is always null.
        return null;
    }
}
