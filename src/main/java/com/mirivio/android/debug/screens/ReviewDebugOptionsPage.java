/*
 * Debug page with two buttons: one deletes the user's reviews, the other clears the reviews and
 * ratings tables. Each button submits a StatelessAsyncTask that disables the pressed preference in
 * onPreExecute and enables it again in onPostExecute, so it cannot be pressed again while its task
 * is running.
 */
package com.mirivio.android.debug.screens;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.R;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.ReviewsProvider;

public class ReviewDebugOptionsPage extends AbstractPreferencesPageCompat {
    @Override
    public int getPreferencesResource() {
        return R.xml.review_debug_options;
    }

    @Override
    public void handlePreferences(PreferenceFragmentCompat preferenceFragmentCompat) {
        super.handlePreferences(preferenceFragmentCompat);
        final Preference deleteMyReviews = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_delete_my_reviews));
        if (deleteMyReviews != null) {
            deleteMyReviews.setOnPreferenceClickListener(preference -> {
                    new StatelessAsyncTask() {
                    @Override
                    protected void onPreExecute() {
                        preference.setEnabled(false);
                    }

                    @Override
                    protected void doTask() {
                        // Only the user's own reviews are deleted; the rating table is untouched.
                        ReviewsProvider.getInstance().deleteUserReviews();
                    }

                    @Override
                    protected void onPostExecute() {
                        preference.setEnabled(true);
                    }
                }.submit();
                // Returning false reports the click as unhandled, so the preference's default
                // click handling still runs.
                return false;
            });
        }

        final Preference clearReviewsRatings = preferenceFragmentCompat.findPreference(getString(R.string.debug_options_clear_reviews_ratings_tables));
        if (clearReviewsRatings != null) {
            clearReviewsRatings.setOnPreferenceClickListener(preference -> {
                new StatelessAsyncTask() {
                    @Override
                    protected void onPreExecute() {
                        preference.setEnabled(false);
                    }

                    @Override
                    protected void doTask() {
                        // Both tables are cleared in one task, reviews first, and the button is
                        // re-enabled only after both calls return.
                        ReviewsProvider.getInstance().clearReviewsTable();
                        RatingProvider.getInstance().clearRatingTable();
                    }

                    @Override
                    protected void onPostExecute() {
                        preference.setEnabled(true);
                    }
                }.submit();
                return false;
            });
        }
    }
}
