/*
 * Holds one lookup's result: the editions in the target format, plus the ids and type that
 * CrossSellFeature passes on when opening the editions list.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;

import java.util.List;

/**
 * The other-format editions found for an item: the contents of the target type, with the ids they
 * were looked up by.
 */
public class CrossSellProducts {
    /**
     * May be empty, which hides the row; the first entry gives the thumbnail, and the size gives
     * the count shown.
     */
    private final List<Content> mCrossSellContents;
    private final String mRevisionId;
    private final String mPreviousRevisionId;
    private final ContentType mTargetType;

    public CrossSellProducts(List<Content> crossSellContents, String revisionId, String previousRevisionId,
                             ContentType targetType) {
        mCrossSellContents = crossSellContents;
        mRevisionId = revisionId;
        mPreviousRevisionId = previousRevisionId;
        mTargetType = targetType;
    }

    public List<Content> getCrossSellContents() {
        return mCrossSellContents;
    }

    /**
     * Sent as the RelatedGroupId extra of the list screen.
     */
    public String getRevisionId() {
        return mRevisionId;
    }

    /**
     * Sent as the CrossRevisionId extra.
     */
    public String getPreviousRevisionId() {
        return mPreviousRevisionId;
    }

    public ContentType getTargetType() {
        return mTargetType;
    }
}
