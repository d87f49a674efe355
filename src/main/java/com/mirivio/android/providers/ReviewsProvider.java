/*
 * Syncs book reviews between OneStore and a local ReviewsDbProvider, for a single volume or for
 * the signed-in user, and applies votes, reports and deletions. A single instance is taken from
 * the app component, and the constructor injects mOneStore and mContentProvider before it opens
 * the database. Server lists are paged: each request passes the previous page's cursor, and
 * hasNextReviewPage decides whether to continue. Local rows change only after the matching server
 * call reports success or returns data.
 */
package com.mirivio.android.providers;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reviews.ReviewsDbProvider;
import com.mirivio.android.reviews.ReviewsList;

import java.util.ArrayList;
import java.util.List;

public class ReviewsProvider {
    private static ReviewsProvider instance;
    OneStore mOneStore;
    SaxLiveContentProvider mContentProvider;

    private final ReviewsDbProvider database;

    public static synchronized ReviewsProvider getInstance() {
        if(instance == null) {
            instance = Application.getAppComponent().reviewsProvider();
        }
        return instance;
    }

    public ReviewsProvider() {
        // Injection must come first, because every method that talks to the server reads the
        // injected fields.
        Application.getAppComponent().inject(this);
        database = new ReviewsDbProvider(Application.getContext());
    }

    public void deleteUserReviews() {
        final User user = Application.getAppComponent().userProvider().getUser();

        ReviewsList reviewsList = null;
        do {
            String cursor = reviewsList == null ? null : reviewsList.getCursor();
            // Pages of 100 with no sort and no revision filter. Each review is deleted on the
            // server only, and the local rows are cleared in bulk after the loop.
            reviewsList = mOneStore.getUserReviews(100, cursor, null, null);
            if (reviewsList != null) {
                final List<Review> reviews = reviewsList.getReviews();
                for (final Review review : reviews) {
                    deleteReview(review, false);
                }
            }
        } while (hasNextReviewPage(reviewsList));

        database.deleteModeratedReviewsByUser(user.getUserID(), null);
    }

    public void clearReviewsTable() {
        database.clearReviewsTable();
    }

    private boolean hasNextReviewPage(final ReviewsList reviewsList) {
        // Continues only when a page arrived, reports more than zero results and carries a
        // non-empty cursor.
        return reviewsList != null && reviewsList.getTotalResults() > 0
                && TextUtils.isEmpty(reviewsList.getCursor()) == false;
    }

    public boolean deleteReview(final ListItem item) {
        return deleteReview(item, true);
    }

    private boolean deleteReview(final ListItem item, boolean removeFromDatabase) {
        final String reviewID = item.getId();
        boolean success = mOneStore.deleteReview(reviewID);

        if(success && removeFromDatabase) {
            database.deleteReview(reviewID);
        }

        return success;
    }

    /**
     * For a volume held locally this is the Content form; otherwise only the reviews are fetched.
     */
    public ReviewsList syncReviewsForVolume(final String volumeId, final int countPerPage, final ReviewSort sort) {
        Content item = mContentProvider.getLocalContent(volumeId);
        // A volume stored locally gets the full sync, which also updates its rating. Otherwise
        // only the first page (null cursor) is fetched, and it is neither cached nor merged.
        return item != null ? syncReviewsForVolume(item, countPerPage, sort) : mOneStore.getVolumeReviews(volumeId, countPerPage, null, sort);
    }

    public ReviewsList syncReviewsForVolume(final Content item, final int countPerPage, final ReviewSort sort) {
        List<Review> reviews = null;
        ReviewsList reviewsList = null;
        do {
            String cursor = reviewsList == null ? null : reviewsList.getCursor();
            reviewsList = mOneStore.getVolumeReviews(item.getId(), countPerPage, cursor, sort);
            if (reviewsList != null) {
                if (reviews == null) {
                    reviews = new ArrayList<>();
                }
                reviews.addAll(reviewsList.getReviews());
            }
        } while (hasNextReviewPage(reviewsList) && reviews.size() < countPerPage);

        if (reviewsList != null) {
            // Uses the last page's average. Math.round sends 4.5 to 5 and 4.4 to 4.
            item.setRating(Math.round(reviewsList.getAvgRating()));
            item.setNumRatings(reviewsList.getNumRatings());
            mContentProvider.saveContent(item);
        }

        if (reviews != null) {
            // Replaces rather than merges, so reviews for this book that are no longer returned
            // disappear locally.
            database.replaceReviewsForBook(item.getId(), reviews);
        }

        return reviewsList;
    }

    public void syncReviewsForUser() {
        final User user = Application.getAppComponent().userProvider().getUser();

        if (user == null) {
            return;
        }

        List<Review> reviews = null;
        ReviewsList reviewsList = null;
        do {
            final String cursor = reviewsList == null ? null : reviewsList.getCursor();
            reviewsList = mOneStore.getUserReviews(100, cursor, ReviewSort.MOST_RECENT, null);
            if (reviewsList != null) {
                if (reviews == null) {
                    reviews = new ArrayList<>();
                }
                reviews.addAll(reviewsList.getReviews());
            }
        } while (hasNextReviewPage(reviewsList));

        if (reviews != null) {
            // The sync time is recorded only when at least one page arrived.
            SettingsProvider.LongPrefs.SETTINGS_LAST_USER_RATINGS_AND_REVIEWS_SYNC_TIME.put(DateUtil.getStandardDate());

            database.replaceReviewsForUser(user.getUserID(), reviews, null);
        }
    }

    public void updateUserReviewForVolume(final String revisionId) {

        final User user = Application.getAppComponent().userProvider().getUser();

        if (user == null) {
            return;
        }

        // Requests a single review filtered to this revision, and the local replace is scoped to
        // the same revision.
        final ReviewsList userReviewsList = mOneStore.getUserReviews(1, null, null, revisionId);
        List<Review> userReviews = null;
        if (userReviewsList != null) {
            userReviews = new ArrayList<>(userReviewsList.getReviews());
        }
        if (userReviews != null) {
            database.replaceReviewsForUser(user.getUserID(), userReviews, revisionId);
        }
    }

    public ReviewsList getSavedReviewsForVolume(final String revisionId, final ReviewSort sort, final int countPerPage) {
        List<Review> reviews = database.getReviewsForVolume(revisionId, countPerPage, sort);
        // The count is queried separately from the page, so it can be larger than the number of
        // reviews returned.
        int numReviews = database.getNumReviewsForVolume(revisionId);

        return new ReviewsList(reviews, numReviews);
    }

    public Review getUserReviewForVolume(final String revisionId) {
        return database.getUserReviewForVolume(revisionId);
    }

    public void saveUserReview(final Review review) {
        database.saveUserReview(review);
    }

    public boolean applySentiment(final Review review) {
        // The local sentiment changes only after the server accepts it.
        boolean success = mOneStore.setReviewSentiment(review.getId(), review.getSentiment());
        if (success) {
            database.updateSentiment(review);
        }
        return success;

    }

    public void reportReview(final Review review) {
        final boolean success = mOneStore.setReviewSentiment(review.getId(), ReviewSentiment.INAPPROPRIATE);
        if (success) {
            // The sentiment is set on the object before it is stored, so the local row matches
            // what was sent.
            review.setSentiment(ReviewSentiment.INAPPROPRIATE);
            database.updateSentiment(review);
        }
    }

    public void updateRating(final Review review) {
        database.updateRating(review);
    }
}
