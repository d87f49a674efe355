package com.mirivio.android.reviews;

import android.app.Activity;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.Review;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.social.facebook.FacebookHelper;

/**
 * Shared rules for rating and review actions, used through INSTANCE.
 */
public class ReviewHelper {

    public static final ReviewHelper INSTANCE = new ReviewHelper();

    private ReviewHelper() {
    }

    public boolean allowReviewAction() {
        final UserProvider userProvider = Application.getAppComponent().userProvider();
        // Anonymous and child accounts cannot review.
        return !userProvider.isAnonymousUser() &&
                !userProvider.isUserChild() &&
                !Application.IS_EBOOK_ASIA_APP; // Reviews are disabled for the eBook Asia app
    }

    /**
     * Offering to share reviews to Facebook makes sense only to a user who may review and is not
     * logged into Facebook yet (the offer starts a Facebook login).
     */
    public boolean allowSharingReviewsToFacebook() {
        return allowReviewAction() && !FacebookHelper.isLoggedIntoFacebook();
    }

    public void startWriteReview(Activity activity, String volumeId, ContentType type, boolean showRatingsSummary) {
        startWriteReview(activity, volumeId, type, null, showRatingsSummary);
    }

    public void startWriteReview(Activity activity,
                                 String volumeId,
                                 ContentType type,
                                 Review myReview,
                                 boolean showRatingsSummary) {
        // When reviews are not allowed, this silently does nothing.
        if (allowReviewAction()) {
            Application.getAppComponent().navigationHelper()
                    .launchWriteReviewActivity(activity, volumeId, type, myReview, showRatingsSummary);
        }
    }

    /**
     * Saves the given rating with the provided contentID. This also updates your review's ratings
     * if one exists and submits the rating to reviews if rateForReview is true.
     *
     * @param myReview       The current users review object, can be null if one does not exist in the DB
     * @param newRating      New rating value that is being saved.
     * @param volumeID       Volume id.
     * @param rateForReviews True if the rating is being changed for a review, false otherwise.
     */
    public void saveRating(final Review myReview, int newRating, String volumeID, boolean rateForReviews) {
        // Both writes run on a background task. The rating is saved first, then the stored
        // review's rating is updated to match.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                RatingProvider.getInstance().saveAndSendRating(volumeID, newRating, rateForReviews);

                if (myReview != null) {
                    myReview.setRating(newRating);
                    ReviewsProvider.getInstance().updateRating(myReview);
                }
            }
        }.submit();
    }

    public boolean isReviewUnderModeration(Review myReview) {
        // A review counts as under moderation when its id equals its content id.
        return myReview != null && myReview.getId().equals(myReview.getContentId());
    }

    public boolean isReviewExpired(Review review) {
        // 259200000 ms is 72 hours, so a review is expired once its creation time is more than 72
        // hours in the past.
        return review.getCreationDate() < System.currentTimeMillis() - 259200000L;
    }

    /**
     * Prefers the saved rating. It falls back to the rating on the user's stored review for the
     * volume, and returns 0 when neither exists.
     */
    public int getUserRatingForContent(String contentID) {
        int userRating = 0;

        Rating ratingObj = RatingProvider.getInstance().getRating(contentID);

        if (ratingObj == null) {
            final Review moderatedReview = ReviewsProvider.getInstance().getUserReviewForVolume(contentID);

            if (moderatedReview != null) {
                userRating = moderatedReview.getRating();
            }
        } else {
            userRating = ratingObj.getRating();
        }
        return userRating;
    }

}
