/*
 * Completes a review action that had to wait for sign-in. When a result with one of three request
 * codes returns OK and a non-anonymous user is signed in, onActivityResult starts a background
 * task. The task syncs the volume's reviews and picks out the current user's own review. It hands
 * both to the listener and then acts on the request code: it opens the review writer, applies a
 * review sentiment or applies a rating. The listener is optional, and each call on it is guarded
 * against null.
 */
package com.mirivio.android.reviews;

import android.app.Activity;
import android.content.Intent;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.ui.UIHelper;

public class SignInReviewDelegate {
    private Activity activity;
    private SaxLiveContentProvider contentProvider;
    private ReviewSort sort;
    private SignInReviewDelegateListener listener;

    public SignInReviewDelegate(Activity activity, SignInReviewDelegateListener listener) {
        // Reviews are sorted by most recent unless a sort order is given.
        this(activity, ReviewSort.MOST_RECENT, listener);
    }

    public SignInReviewDelegate(Activity activity, ReviewSort sort, SignInReviewDelegateListener listener) {
        this.activity = activity;
        contentProvider = Application.getAppComponent().contentProvider();
        this.sort = sort;
        this.listener = listener;
    }

    /**
     * Check is the activity result handled and returns result handled state.
     */
    public boolean onActivityResult(final int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        try {
            User user = Application.getAppComponent().userProvider().getUser();
            // All four conditions must hold; any other request code, a cancelled result, no user
            // or an anonymous user leaves handled false and starts no task.
            handled = handlesRequestCode(requestCode) && resultCode == Activity.RESULT_OK && user != null && !user.isAnonymous();
            // handled is true as soon as the task is submitted, before the sync finishes; its
            // outcome reaches the caller only through the listener and the follow-up action.
            if (handled) {
                // A null data intent throws here, and the catch below turns that into a logged
                // error, a toast and a false return.
                final String volumeID = data.getStringExtra("ContentID");
                new StatelessAsyncTask(){
                    private Review userReview;
                    private ReviewsList reviewsList;
                    private String userID;

                    @Override
                    protected void onPreExecute() {
                        userReview = null;
                        // The user ID is read on the UI thread before doTask runs, and doTask
                        // compares each review against it.
                        userID = user.getUserID();
                        if (listener != null) {
                            listener.onPreSyncReviews();
                        }
                    }
                    @Override
                    protected void doTask() {
                        reviewsList = ReviewsProvider.getInstance().syncReviewsForVolume(volumeID, 1000, sort);
                        // A null list from the sync leaves userReview null, and the listener then
                        // receives two nulls.
                        if (reviewsList != null) {
                            for (Review review : reviewsList.getReviews()) {
                                // The first review with a matching user ID is taken; each review
                                // checked must have a non-null user ID, or equals throws.
                                if (review.getUserId().equals(userID)) {
                                    userReview = review;
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    protected void onPostExecute() {
                        if (listener != null) {
                            listener.onPostSyncReviews(reviewsList, userReview);
                        }
                        // The listener hears about the sync first, and only then does the action
                        // for the request code run.
                        switch (requestCode) {
                            case 179:
                                // A missing source falls back to -1: the writer is not told of a closed book.
                                ReviewHelper.INSTANCE.startWriteReview(activity, volumeID, ContentType.Volume, userReview,
                                        data.getIntExtra("SOURCE_ID", -1) == R.id.close_book_menu_item);
                                break;
                            case 174:
                                if (listener != null) {
                                    String reviewId = data.getStringExtra("Id");
                                    ReviewSentiment sentiment = (ReviewSentiment) data.getSerializableExtra("Sentiment");
                                    listener.applyReviewSentiment(reviewId, sentiment);
                                }
                                break;
                            case 169:
                                if (listener != null) {
                                    // A missing rating extra applies 0.
                                    int rating = data.getIntExtra("Rating", 0);
                                    listener.applyRating(rating);
                                }
                                break;
                        }
                    }
                }.submit();
            }
        } catch (Exception e) {
            // The try covers only the synchronous part; anything that goes wrong inside the task
            // happens after this method has returned.
            Log.e(getClass().getName(), "Error handling activity result", e);
            UIHelper.INSTANCE.showGeneralErrorMessageToast();
            handled = false;
        }
        return handled;
    }

    private boolean handlesRequestCode(int requestCode) {
        // These three codes are the only ones accepted, and each has its own branch in
        // onPostExecute.
        return requestCode == 179 ||
               requestCode == 174 ||
               requestCode == 169;
    }

    public interface SignInReviewDelegateListener {
        public void onPreSyncReviews();
        public void onPostSyncReviews(ReviewsList reviewsList, Review userReview);
        public void applyReviewSentiment(String reviewId, ReviewSentiment sentiment);
        public void applyRating(int rating);
    }
}
