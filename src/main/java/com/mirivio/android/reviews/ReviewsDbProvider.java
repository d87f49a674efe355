/*
 * Keeps reviews of volumes in a local "Reviews" table and reads them back as Review objects.
 * getReviewValues and populateReview map fields to columns in both directions, and a review's
 * content id goes into VolumeId. Every statement runs in a Querier.tryQuery lambda, whose return
 * value callers cast to their result. The two replace methods refresh cached rows from an incoming
 * list in one transaction: they decide which of the user's local rows survive, copy local state
 * onto incoming reviews, delete rows, then insert through saveReviews. Rows whose Id equals their
 * VolumeId follow the same rule ReviewHelper.isReviewUnderModeration uses.
 */
package com.mirivio.android.reviews;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ReviewsDbProvider extends DbProviderImpl {
    public ReviewsDbProvider(Context context) {
        super(context);
    }

    public void saveUserReview(final Review myReview) {
        Querier query = new Querier();
        query.tryQuery(
                container -> {
                    // Goes through insertReview, so an existing row with the same key is
                    // overwritten rather than duplicated.
                    insertReview(myReview);
                    return null;
                }
        );
    }

    public void updateSentiment(Review review) {
        ContentValues cv = new ContentValues();
        // Stored as text; populateReview reads it back through
        // ReviewSentiment.getForResponseString.
        cv.put("Sentiment", review.getSentiment().toString());
        cv.put("Likes", review.getLikes());
        cv.put("Dislikes", review.getDislikes());
        // Only these columns change; the row is picked by the review's Id, and an Id missing from
        // the table updates nothing.
        updateContentValues(cv, review);
    }

    public void updateRating(Review review) {
        ContentValues cv = new ContentValues();
        cv.put("Rating", review.getRating());
        updateContentValues(cv, review);
    }

    private void updateContentValues(final ContentValues contentValues, final Review review) {
        final String whereClause = String.format(Locale.US, "%s = ?", "Id");
        Querier query = new Querier();
        query.tryQuery(
                container -> {
                    getDb().update("Reviews", contentValues, whereClause, new String[]{review.getId()});
                    return null;
                });
    }

    /**
     * Saves reviews. Deletes existing reviews before doing so. Doesn't delete user review only if
     * its user id matches in the provided reviews. Sets user review and sentiment value if there's a match.
     *
     * @param volumeId             Volume ID.
     * @param reviewsFromOneStore  List of reviews to save into DB.
     */
    public void replaceReviewsForBook(final String volumeId, final List reviewsFromOneStore) {
        Querier query = new Querier();
        query.tryQuery(
                container -> {
                    // The reads, the delete and the reinsert share one transaction, so they commit
                    // together or not at all.
                    getDb().beginTransaction();
                    try {

                        // Indexes the incoming reviews by Id; with a duplicate Id the later review
                        // wins in the map, though saveReviews still inserts the whole list.
                        final Map<String, Review> reviewMap = new HashMap<>();
                        for (Review review : (List<Review>) reviewsFromOneStore) {
                            reviewMap.put(review.getId(), review);
                        }

                        boolean deleteUserReview = true;

                        // With an empty volumeId nothing is deleted, and the list is only inserted
                        // on top of the existing rows.
                        if (!TextUtils.isEmpty(volumeId)) {
                            final User user = Application.getAppComponent().userProvider().getUser();
                            if (user != null) {
                                final Review userReview = getUserReviewForVolume(volumeId);
                                if (userReview != null) {
                                    Review reviewInList = reviewMap.get(userReview.getId());
                                    if (reviewInList != null) {
                                        // The user's review is in the incoming list, so it is
                                        // tagged with the user's id before insertion, and
                                        // deleteUserReview becomes false.
                                        reviewInList.setUserId(user.getUserID());
                                        deleteUserReview = false;
                                    }
                                }
                            }

                            //Update the sentiment
                            final Map<String, ReviewSentiment> sentimentMap = getReviewSentimentsForContent(volumeId);

                            // Sentiments were read before the delete below, so each local
                            // sentiment is copied onto the incoming review with the same Id;
                            // incoming reviews without a local row keep their own.
                            for (String key : sentimentMap.keySet()) {
                                Review reviewInList = reviewMap.get(key);
                                if (reviewInList != null) {
                                    reviewInList.setSentiment(sentimentMap.get(key));
                                }
                            }

                            // True means the user's review was absent from the list, and with a
                            // current user the user's rows are spared. False removes every row of
                            // the volume, and the user's review comes back from the list with its
                            // user id set.
                            deleteReviewsByVolumeId(volumeId, deleteUserReview);
                        }

                        // saveReviews opens its own transaction nested in this one; nothing is
                        // committed until the outer setTransactionSuccessful and endTransaction.
                        saveReviews(reviewsFromOneStore);
                        getDb().setTransactionSuccessful();
                    } finally {
                        getDb().endTransaction();
                    }

                    return null;
                }
        );

    }

    /**
     * Saves reviews. Deletes existing reviews before doing so.
     *
     * @param userId               User Id.
     * @param reviewsFromOneStore  List of reviews to save.
     */
    public void replaceReviewsForUser(final String userId, final List reviewsFromOneStore, final String volumeId) {
        Querier query = new Querier();
        query.tryQuery(
                container -> {
                    getDb().beginTransaction();
                    try {
                        // With an empty userId no rows are removed; the list is only inserted.
                        if (!TextUtils.isEmpty(userId)) {
                            // Holds the current user's rows whose Id equals VolumeId, keyed by
                            // content id and limited to volumeId when one is given; it expects a
                            // current user.
                            Map<String, Review> reviewMapFromDb = getUnmoderatedUserReviews(volumeId);
                            Set<Review> reviewToRemoveSet = new HashSet<>();
                            if (!reviewMapFromDb.isEmpty()) {
                                for (Review review : (List<Review>) reviewsFromOneStore) {
                                    // An incoming review for the same content means the matching
                                    // local row is marked for removal.
                                    if (reviewMapFromDb.containsKey(review.getContentId())) {
                                        reviewToRemoveSet.add(reviewMapFromDb.get(review.getContentId()));
                                    }
                                }

                                Collection<Review> reviewsWithUpdateApprovals;
                                // Expiry is checked on every such local row when no volume is
                                // given, otherwise only on the row for volumeId.
                                if (TextUtils.isEmpty(volumeId)) {
                                    reviewsWithUpdateApprovals = reviewMapFromDb.values();
                                } else {
                                    reviewsWithUpdateApprovals = new ArrayList<>(1);
                                    if (reviewMapFromDb.containsKey(volumeId)) {
                                        reviewsWithUpdateApprovals.add(reviewMapFromDb.get(volumeId));
                                    }
                                }

                                for (Review review : reviewsWithUpdateApprovals) {
                                    // Expired rows are removed even when no incoming review
                                    // replaces them.
                                    if (ReviewHelper.INSTANCE.isReviewExpired(review)) {
                                        reviewToRemoveSet.add(review);
                                    }
                                }
                            }

                            // Removes the user's rows whose Id differs from VolumeId whatever the
                            // incoming list holds; they return only if the list contains them.
                            deleteModeratedReviewsByUser(userId, volumeId);

                            // The guard is needed because makePlaceholders throws on an empty
                            // collection.
                            if (!reviewToRemoveSet.isEmpty()) {
                                deleteReviews(reviewToRemoveSet);
                            }
                        }

                        saveReviews(reviewsFromOneStore);
                        getDb().setTransactionSuccessful();
                    } finally {
                        getDb().endTransaction();
                    }

                    return null;
                }
        );

    }

    /**
     * Nests inside the caller's transaction when called from the replace methods; every element
     * must be a Review, or the cast throws ClassCastException.
     */
    private void saveReviews(final Collection reviews) {
        final Querier saveReviews = new Querier();
        saveReviews.tryQuery(container -> {
            getDb().beginTransaction();
            try {
                for (Review review : (Collection<Review>) reviews) {
                    insertReview(review);
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }

            return null;
        });
    }

    public void deleteReview(String id) {
        deleteReviews("Id", id);
    }

    private void deleteReviewsByVolumeId(String volumeID, boolean deletePendingApprovals) {
        String[] args;
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("VolumeId").append(" = ?");
        User user = Application.getAppComponent().userProvider().getUser();
        // With a user and deletePendingApprovals set, volume "v1" and user "u7" give "VolumeId = ?
        // AND UserId != ?" with {v1, u7}, which keeps that user's rows. Otherwise every row of the
        // volume goes.
        if (user != null && deletePendingApprovals) {
            whereClause.append(" AND ").append("UserId").append(" != ?");
            args = new String[]{volumeID, user.getUserID()};
        } else {
            args = new String[]{volumeID};
        }
        Querier query = new Querier();
        query.tryQuery(
                container -> {
                    getDb().delete("Reviews", whereClause.toString(), args);
                    return null;
                });
    }

    /**
     * Compares each row's own Id and VolumeId columns, so only the user's rows whose Id differs
     * from their VolumeId are deleted.
     */
    public void deleteModeratedReviewsByUser(final String userId, final String volumeID) {
        String[] args;
        StringBuilder whereStatement = new StringBuilder();
        whereStatement.append("UserId")
                .append(" = ?")
                .append(" AND ")
                .append("Id")
                .append(" != ")
                .append("VolumeId");

        // An empty volumeID widens the delete to every volume; otherwise the clause becomes
        // "UserId = ? AND Id != VolumeId AND VolumeId = ?" with {userId, volumeID}.
        if (TextUtils.isEmpty(volumeID)) {
            args = new String[]{userId};
        } else {
            whereStatement.append(" AND ").append("VolumeId").append(" = ?");
            args = new String[]{userId, volumeID};
        }

        final StringBuilder finalWhereStatement = whereStatement;

        new Querier().tryQuery(
                container -> {
                    getDb().delete(
                            "Reviews",
                            finalWhereStatement.toString(),
                            args);

                    return null;
                }
        );
    }

    private void deleteReviews(final Collection reviews) {
        // Ids are collected in iteration order, one per placeholder; three reviews give "Id IN
        // (?,?,?)".
        final String[] ids = new String[reviews.size()];
        int count = 0;
        for (Review r : (Collection<Review>) reviews) {
            ids[count++] = r.getId();
        }

        Querier query = new Querier();
        query.tryQuery(
                container -> {
                    getDb().delete("Reviews", "Id IN (" + makePlaceholders(reviews.size()) + ")", ids);
                    return null;
                });
    }

    private StringBuilder makePlaceholders(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            // The capacity is the exact length: for len 3, "?,?,?" has 5 characters. Zero or a
            // negative len throws, so callers must pass a non-empty collection.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb;
        }
    }

    private void deleteReviews(String key, String value) {
        // key is written into the SQL text as a column name, while value stays a bound argument;
        // deleteReview passes "Id".
        final String whereClause = String.format(Locale.US, "%s = ?", key);
        new Querier().tryQuery(
                container -> {
                    getDb().delete("Reviews", whereClause, new String[]{value});
                    return null;
                });
    }

    /**
     * Maps each review Id of the volume to its stored sentiment; a volume with no rows gives an
     * empty map.
     */
    private Map<String, ReviewSentiment> getReviewSentimentsForContent(String volumeId) {
        final Map<String, ReviewSentiment> sentimentMap = new HashMap<>();
        final String sql = String.format(
                Locale.US,
                "SELECT %s, %s FROM %s WHERE %s = ?",
                "Id",
                "Sentiment",
                "Reviews",
                "VolumeId");

        new Querier().tryQuery(
                container -> {
                    container.cursor = getDb().rawQuery(sql, new String[]{volumeId});
                    while (container.cursor.moveToNext()) {
                        sentimentMap.put(
                                container.getString("Id"),
                                ReviewSentiment.getForResponseString(container.getString("Sentiment")));
                    }
                    return null;
                }
        );
        return sentimentMap;
    }

    public Map<String, Review> getUnmoderatedUserReviews(String volumeId) {
        final String selection;
        final String[] selectionArgs;
        final String extraWhereClause;
        final Map<String, Review> reviewMap = new HashMap<>();

        User user = Application.getAppComponent().userProvider().getUser();
        // getUser() is dereferenced directly, so a current user must exist.
        String userId = user.getUserID();

        if (!TextUtils.isEmpty(volumeId)) {
            extraWhereClause = " AND VolumeId = ?";
            selectionArgs = new String[]{userId, volumeId};
        } else {
            extraWhereClause = "";
            selectionArgs = new String[]{userId};
        }

        // For volume "v1" this gives "SELECT * FROM Reviews WHERE UserId = ? AND Id = VolumeId AND
        // VolumeId = ?". Keyed by content id, a later row for the same volume replaces an earlier
        // one.
        selection = String.format(
                Locale.US,
                "SELECT * FROM %s WHERE %s = ? AND %s = %s%s",
                "Reviews",
                "UserId",
                "Id",
                "VolumeId",
                extraWhereClause);

        new Querier().tryQuery(container -> {
            container.cursor = getDb().rawQuery(selection, selectionArgs);
            while (container.cursor.moveToNext()) {
                Review review = populateReview(container);
                reviewMap.put(review.getContentId(), review);
            }
            return null;
        });

        return reviewMap;
    }

    /**
     * Expects a current user, like getUnmoderatedUserReviews; replaceReviewsForBook checks for one
     * before calling.
     */
    public Review getUserReviewForVolume(final String volumeId) {
        User user = Application.getAppComponent().userProvider().getUser();
        final String userID = user.getUserID();

        final String sql = String.format(
                Locale.US,
                "SELECT * FROM %s WHERE %s = ? AND %s = ?",
                "Reviews",
                "VolumeId",
                "UserId");

        return (Review) new Querier().tryQuery(
                container -> {
                    container.cursor = getDb().rawQuery(sql, new String[]{volumeId, userID});
                    // Only the first matching row is returned; none gives null.
                    if (container.cursor.moveToNext()) {
                        return populateReview(container);
                    }
                    return null;
                }
        );
    }

    /**
     * BEST_RATINGS with reviewCount 10 gives "SELECT * FROM Reviews WHERE VolumeId = ? ORDER BY
     * Rating DESC LIMIT 10"; a count of 0 or less adds no limit. No match returns an empty list.
     */
    public List getReviewsForVolume(final String volumeId, int reviewCount, ReviewSort reviewSort) {
        final String sql = String.format(
                Locale.US,
                "SELECT * FROM %s WHERE %s = ? %s %s",
                "Reviews",
                "VolumeId",
                getOrderByClause(reviewSort),
                getLimitClause(reviewCount));

        Querier query = new Querier();
        return (List) query.tryQuery(
                container -> {
                    List result = new ArrayList();
                    container.cursor = getDb().rawQuery(sql, new String[]{volumeId});
                    while (container.cursor.moveToNext()) {
                        result.add(populateReview(container));
                    }
                    return result;
                });
    }

    public int getNumReviewsForVolume(String volumeId) {
        final String sql = String.format(
                Locale.US,
                "SELECT COUNT(*) FROM %s WHERE %s = ?",
                "Reviews",
                "VolumeId");

        return getIntValue(sql, new String[]{volumeId});
    }

    private void insertReview(final Review review) {
        // replaceOrThrow inserts with SQLite's OR REPLACE conflict handling, so a row clashing on
        // a unique constraint is replaced; other failures throw SQLException.
        getDb().replaceOrThrow("Reviews", null, getReviewValues(review));
    }

    private String getOrderByClause(ReviewSort reviewSort) {
        final String orderByClause;

        // A null reviewSort throws NullPointerException in the switch.
        switch (reviewSort) {
            case BEST_RATINGS:
                orderByClause = String.format(
                        Locale.US,
                        "ORDER BY %s %s",
                        "Rating",
                        "DESC");
                break;
            case WORST_RATING:
                orderByClause = String.format(
                        Locale.US,
                        "ORDER BY %s %s",
                        "Rating",
                        "ASC");
                break;
            case MOST_LIKES:
                orderByClause = String.format(
                        Locale.US,
                        "ORDER BY %s %s",
                        "Likes",
                        "DESC");
                break;
            // Any sort not listed above orders newest first by CreationDate.
            default:
                orderByClause = String.format(
                        Locale.US,
                        "ORDER BY %s %s",
                        "CreationDate",
                        "DESC");
        }

        return orderByClause;
    }

    private String getLimitClause(int reviewCount) {
        // Zero or a negative count returns an empty clause, so the query has no limit.
        return reviewCount > 0 ? "LIMIT " + reviewCount : "";
    }

    private ContentValues getReviewValues(Review review) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Id", review.getId());
        contentValues.put("Header", review.getHeader());
        contentValues.put("Content", review.getContent());
        contentValues.put("AuthorDisplayName", review.getDisplayName());
        contentValues.put("UserId", review.getUserId());
        contentValues.put("VolumeId", review.getContentId());
        // populateReview reverses each of these mappings, so the column names here and there must
        // stay in step.
        contentValues.put("Sentiment", review.getSentiment().toString());
        contentValues.put("Likes", review.getLikes());
        contentValues.put("Dislikes", review.getDislikes());
        contentValues.put("Rating", review.getRating());
        contentValues.put("CreationDate", review.getCreationDate());
        return contentValues;
    }

    private Review populateReview(CursorContainer row) {
        Review r = new Review();
        r.setId(row.getString("Id"));
        r.setHeader(row.getString("Header"));
        r.setContent(row.getString("Content"));
        r.setDisplayName(row.getString("AuthorDisplayName"));
        r.setUserId(row.getString("UserId"));
        r.setContentId(row.getString("VolumeId"));
        r.setSentiment(ReviewSentiment.getForResponseString(row.getString("Sentiment")));
        r.setLikes(row.getInt("Likes"));
        r.setDislikes(row.getInt("Dislikes"));
        r.setRating(row.getInt("Rating"));
        r.setCreationDate(row.getLong("CreationDate"));
        return r;
    }

    public void clearReviewsTable() {
        new Querier().tryQuery(
                container -> {
                    // A null where clause deletes every row.
                    getDb().delete("Reviews", null, null);
                    return null;
                });
    }
}
