/*
 * Saves the user's book ratings locally through ContentDbProvider, sends them to OneStore and
 * pulls the user's ratings back down. A single lazily created instance gets its fields from the
 * app component before opening the database. Each sent rating is flagged with the server's result
 * and saved again, so a later sendRatingsForUser can resend whatever getUnsyncedRatings returns.
 */
package com.mirivio.android.providers;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Rating;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reviews.RatingsList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RatingProvider {
    private static RatingProvider instance;

    @Inject OneStore mOneStore;
    @Inject DebugPrefs mDebugPrefs;
    @Inject UserProvider mUserProvider;

    private ContentDbProvider database;

    /**
     * synchronized stops two threads from each building and injecting their own instance.
     */
    public static synchronized RatingProvider getInstance() {
        if (instance == null) {
            instance = new RatingProvider();
        }
        return instance;
    }

    private RatingProvider() {
        Application.getAppComponent().inject(this);
        database = new ContentDbProvider(Application.getContext());
    }

    /**
     * A positive rating is saved and, when requested and the book is not sideloaded, sent. A zero
     * or negative rating is saved and then deleted, so rating 0 removes the row just written.
     */
    public void saveAndSendRating(String contentId, int newRating, boolean sendRatingsRequest) {
        final boolean isSideloaded = Application.getAppComponent().epubUtil().isEpubSideloaded(contentId);
        final List ratings = saveRating(contentId, newRating, isSideloaded);
        if (newRating > 0) {
            if (!isSideloaded && sendRatingsRequest) {
                makeRatingRequest(ratings);
            }
        } else {
            deleteRatings(ratings); 
        }
    }

    public boolean makeRatingRequest(List ratings) {
        boolean success = true;
        // When the debug preference blocks server calls, nothing is sent or re-saved and true is
        // returned.
        if (mDebugPrefs.blockRatingToServer()) {
            return true;
        }
        for (Rating rating : (List<Rating>)ratings) {
            boolean result = mOneStore.setRating(rating.getContentID(), rating.getRating());
            rating.setSentToServer(result);
            // Every rating is still sent after a failure; success ends false if any call returned
            // false.
            success = success && result;
        }
        saveRatings(ratings);
        return success;
    }

    public void sendRatingsForUser() {
        List ratings = getUnsyncedRatings();
        makeRatingRequest(ratings);
    }

    public Rating getRating(String contentId) {
        return database.getRating(contentId);
    }

    public List getUnsyncedRatings() {
        return database.getRatings();
    }

    public void saveRatings(List ratings) {
        database.saveRatings(ratings);
    }

    public void deleteRatings(List ratings) {
        database.deleteRatings(ratings);
    }

    public void deleteRatingForContent(String contentId) {
        database.deleteRatingForContent(contentId);
    }

    public List saveRating(String contentId, int newRating, boolean isSideloaded) {
        final List ratings = new ArrayList(1);
        // The third constructor argument is true when sending to the server is blocked or the book
        // is sideloaded.
        ratings.add(new Rating(contentId, newRating, mDebugPrefs.blockRatingToServer() || isSideloaded));
        saveRatings(ratings);
        return ratings;
    }

    public void getUserRatings() {
        if (mUserProvider.getUser() == null) {
            return;
        }

        List results = null;
        RatingsList result = null;
        do {
            // Requests pages of up to 100, newest first, passing the previous page's cursor; the
            // loop ends on a null page, a zero total or an empty cursor.
            result = mOneStore.getUserRatings(100, result == null ? null : result.getCursor(), ReviewSort.MOST_RECENT);
            if(result != null) {
                if (results == null) {
                    results = new ArrayList();
                }
                results.addAll(result.getRatings());
            }
        } while(result != null && result.getTotalResults() > 0 && !TextUtils.isEmpty(result.getCursor()));

        // If the first request returns null, nothing is replaced, yet the sync time below is still
        // recorded.
        if (results != null) {
            database.replaceAndUpdateRatings(results);
        }
        SettingsProvider.LongPrefs.SETTINGS_LAST_USER_RATINGS_AND_REVIEWS_SYNC_TIME.put(DateUtil.getStandardDate());
    }

    public void clearRatingTable() {
        database.clearRatingTable();
    }
}
