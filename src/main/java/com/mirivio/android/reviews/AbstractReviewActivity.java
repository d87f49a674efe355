/*
 * Base for review screens. onCreate reads the review, content id, type and close-book flag from
 * the intent, inflates the subclass's binding and lays a full-screen spinner over it. It then
 * loads the rating and the content in a background task, and sets up the toolbar and the optional
 * Facebook share delegate. Subclasses supply the binding, decide whether Facebook sharing is on,
 * and react in onVolumeLoaded once mContent and rating are set. deleteReview removes a review and
 * its rating off the main thread and closes the screen on success.
 */
package com.mirivio.android.reviews;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.facebook.FacebookCallback;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.Review;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.social.facebook.FacebookShareDelegate;
import com.mirivio.android.ui.UIHelper;

/**
 * Base activity for review screens
 */
public abstract class AbstractReviewActivity extends AppCompatKoboActivity {

    View toolbarShadow;
    Toolbar mToolbar;
    View fbShareButton;
    ViewBinding layoutBinding;

    /**
     * Star rating taken from the review or, failing that, from RatingProvider. It is 0 when
     * neither has one.
     */
    int rating;
    Review review;
    boolean isCloseBook;
    String volumeID;
    ContentType mContentType;

    Content mContent;
    /**
     * Share image, built once on first request from the current rating and content, then reused.
     */
    private Bitmap imageToShare;
    private View loadingSpinner;
    private ReviewActivityOptionsMenuDelegate menuDelegate;
    private FacebookShareDelegate facebookShareDelegate;

    /**
     * Called once from prepareLayout, and its root becomes the content view. The layout needs a
     * review_toolbar view for setupToolbar.
     */
    abstract ViewBinding getRootView();

    abstract boolean enableFacebookFunctionality();

    /**
     * Runs on the main thread after the content loaded without error, once mContent and rating
     * have been assigned.
     */
    abstract void onVolumeLoaded();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the intent extras must be read before loadVolume uses volumeID and
        // mContentType, and prepareLayout must create the spinner and toolbar before loadVolume
        // and setupToolbar use them.
        getIntentParams();
        prepareLayout();
        loadVolume();
        setupToolbar();
        setupFbDelegate();
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        review = (Review) intent.getSerializableExtra("MY_REVIEW_KEY");
        volumeID = intent.getStringExtra("ContentID");
        mContentType = (ContentType) intent.getSerializableExtra("ContentType");
        // Example: opened with only MY_REVIEW_KEY, volumeID becomes the review's content id. An
        // explicit ContentID extra always wins.
        if (review != null && volumeID == null) {
            // fall back to the id of the review
            volumeID = review.getContentId();
        }
        isCloseBook = intent.getBooleanExtra("IS_CLOSE_BOOK", false);
    }

    private void prepareLayout() {
        layoutBinding = getRootView();
        setContentView(layoutBinding.getRoot());
        mToolbar = (Toolbar) layoutBinding.getRoot().findViewById(R.id.review_toolbar);
        toolbarShadow = layoutBinding.getRoot().findViewById(R.id.toolbar_shadow);
        fbShareButton = layoutBinding.getRoot().findViewById(R.id.fb_share_button);
        if (fbShareButton != null) {
            fbShareButton.setOnClickListener(view -> onFbShareClicked());
        }
        final ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        // Inflated against the content root for its layout params but attached by hand, so it sits
        // over the binding's views. With the background cleared, the screen shows through.
        loadingSpinner = getLayoutInflater().inflate(R.layout.full_screen_spinner, rootView, false);
        loadingSpinner.setBackground(null);
        rootView.addView(loadingSpinner);
    }

    private void setupFbDelegate() {
        if (enableFacebookFunctionality()) {
            facebookShareDelegate = new FacebookShareDelegate(AbstractReviewActivity.this) {
                @Override
                protected Bitmap getImageToShare() {
                    // Built lazily from rating and mContent, so it relies on loadVolume having
                    // finished.
                    if (imageToShare == null) {
                        imageToShare = FacebookHelper.generatePhotoForFacebook(AbstractReviewActivity.this, rating, mContent);
                    }
                    return imageToShare;
                }

                @Override
                protected void onApiSharingComplete(boolean success) {
                    // Only success gets a reaction: a toast plus an event sent to both analytics
                    // trackers.
                    if (success) {
                        UIHelper.INSTANCE.showMessageToast(R.string.share_successful, Toast.LENGTH_LONG);
                        mAnalytics.trackReviewFBSubmitSuccessful(mContent.getId(), mContent.getTitle());
                        ga4Analytics.trackReviewFBSubmitSuccessful(mContent.getId(), mContent.getTitle());
                    }
                }

                @Override
                protected int getErrorDialogMessage() {
                    return R.string.couldnt_share_review;
                }

                @Override
                public void onSharingCanceled() {
                    // Do nothing
                }

                @Override
                protected void onDialogSharingComplete(boolean share) {
                    // Do nothing
                }
            };
        } else {
            facebookShareDelegate = null;
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.rate_and_review);
    }

    @Override
    protected FacebookCallback getFacebookShareDialogCallback() {
        // Falls back to the base callback when this subclass has Facebook sharing turned off.
        return facebookShareDelegate == null ? super.getFacebookShareDialogCallback() :
                facebookShareDelegate.getFacebookShareDialogCallback();
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        // Kept so that deleteReview can re-enable the delete button once its task ends.
        menuDelegate = new ReviewActivityOptionsMenuDelegate(this);
        return menuDelegate;
    }

    private void loadVolume() {
        showLoadingSpinner();
        new AsyncResultTask<Boolean>() {

            @Override
            protected Boolean createResult() {
                // Runs off the main thread. The rating lookup comes first, and the result reports
                // only whether the content loaded.
                getRating();
                return getContent();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // On failure the spinner stays visible behind the error dialog.
                if (!result) {
                    DialogFactory.getBookLoadingError(AbstractReviewActivity.this, volumeID, true)
                            .show(AbstractReviewActivity.this);
                } else {
                    hideLoadingSpinner();
                    // Rebuilds the options menu now that the content is known.
                    invalidateOptionsMenu();
                    onVolumeLoaded();
                }
            }
        }.submit();
    }

    private void getRating() {
        if (review == null) {
            Rating rating = RatingProvider.getInstance().getRating(this.volumeID);
            // A missing stored rating counts as 0.
            this.rating = (rating == null ? 0 : rating.getRating());
        } else {
            this.rating = review.getRating();
        }
    }

    private boolean getContent() {
        try {
            mContent = mContentProvider.getContent(volumeID, mContentType);
            return true;
        } catch (Exception e) {
            // Any exception from the provider becomes false, which leads to the loading error
            // dialog.
            Log.e("WriteReviewActivity", "Error loading book", e);
            return false;
        }
    }

    Review getReview() {
        return review;
    }

    void deleteReview() {
        showLoadingSpinner();
        new AsyncResultTask<Boolean>() {

            @Override
            protected Boolean createResult() {
                // Without a review there is nothing to delete, so the result stays false and the
                // error dialog is shown.
                boolean result = false;
                if (review != null) {
                    // attempt to delete review
                    result = ReviewsProvider.getInstance().deleteReview(review);
                    if (result) {
                        // The stored rating is removed only after the review delete succeeds,
                        // keyed by the review's content id.
                        RatingProvider.getInstance().deleteRatingForContent(review.getContentId());
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                hideLoadingSpinner();
                // The delete button is re-enabled whatever the result.
                menuDelegate.setDeleteButtonEnabled(true);
                if (result) {
                    // Relies on mContent having been loaded, since its id keys the change
                    // notification sent before the screen closes.
                    Application.getAppComponent().bookDataContentChangedNotifier()
                            .notifyBookReviewDeleted(mContent.getId());

                    finish();
                } else {
                    DialogFactory.getErrorDialog(AbstractReviewActivity.this,
                            getString(R.string.couldnt_delete_review_message))
                            .show(AbstractReviewActivity.this);
                }
            }
        }.submit();
    }

    void onFbShareClicked() {
        if (facebookShareDelegate != null) {
            facebookShareDelegate.loginAndShareToFacebook();
        }
    }

    void showLoadingSpinner() {
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    void hideLoadingSpinner() {
        loadingSpinner.setVisibility(View.GONE);
    }
}
