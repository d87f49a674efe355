/*
 * Handles a sentiment change on a ReviewView by sending the review's sentiment in a background
 * task, and restores the old sentiment if the send fails.
 */
package com.mirivio.android.reviews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.views.ReviewView;

public class DefaultSentimentListener implements ReviewView.OnSentimentChangedListener {

    private LiveContentRepository live = Application.getAppComponent().liveContentRepository();
    private ReviewsProvider provider = ReviewsProvider.getInstance();

    @Override
    public boolean onSentimentChanged(@NonNull final ReviewView v, @NonNull final Review review, @Nullable final ReviewSentiment oldSentiment) {
        // When offline, returns false and starts no task; true means the change was accepted and
        // is being sent.
        if (!live.isConnected()) {
            return false;
        }

        new StatelessAsyncTask() {

            @Override
            protected void onPreExecute() {
                // The view stays disabled during the request, so the sentiment cannot change again
                // mid-flight.
                v.setEnabled(false);
            }

            @Override
            protected void doTask() {
                if (!provider.applySentiment(review)) {
                    // The review already holds the new sentiment, so a failed apply puts back
                    // oldSentiment, which may be null.
                    review.setSentiment(oldSentiment);
                }
            }

            @Override
            protected void onPostExecute() {
                // Likes are refreshed whether or not the apply succeeded, and the view is then
                // re-enabled.
                v.updateLikes();
                v.setEnabled(true);
            }
        }.submit();
        return true;
    }
}
