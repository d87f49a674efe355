package com.mirivio.android.reviews;

import com.mirivio.android.content.Review;

import java.util.List;

/**
 * One page of reviews for an item, with the rating summary and the cursor of the next page (empty
 * on the last page).
 */
public class ReviewsList {
    private final List<Review> mReviews;
    private final int mTotalResults;
    private String mCursor;
    private int mNumRatings;
    private float mAvgRating;

    public ReviewsList(List<Review> reviews, int totalResults) {
        mReviews = reviews;
        mTotalResults = totalResults;
    }

    public List<Review> getReviews() {
        return mReviews;
    }

    public int getTotalResults() {
        return mTotalResults;
    }

    public String getCursor() {
        return mCursor;
    }

    public void setCursor(String cursor) {
        mCursor = cursor;
    }

    public int getNumRatings() {
        return mNumRatings;
    }

    public void setNumRatings(int numRatings) {
        mNumRatings = numRatings;
    }

    public float getAvgRating() {
        return mAvgRating;
    }

    public void setAvgRating(float avgRating) {
        mAvgRating = avgRating;
    }
}
