/*
 * Shows one review as a card: the constructor inflates a ReviewHolderBinding into this layout, and
 * init fills the rating, title, body, author and relative creation time from a Review. viewMode
 * decides the extras: LIKE_DISLIKE shows the like/dislike bar and wires the like, dislike and flag
 * clicks, FB_SHARE only reveals the share button, and NONE adds nothing. setViewMode has to be
 * called before init, because init reads the mode only then. A like or dislike tap goes through
 * applySentiment, which sets the sentiment on the review and starts a background update through
 * ReviewsProvider. If the update cannot start, or the provider rejects it, the old sentiment is
 * put back.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.databinding.ReviewHolderBinding;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.util.ReaderDateUtil;

public class ItemDetailReviewView extends RelativeLayout {
    ReviewHolderBinding bindingLayout;
    private Review review;

    public enum ViewMode {
        LIKE_DISLIKE,
        FB_SHARE,
        NONE
    }
    /**
     * Defaults to LIKE_DISLIKE, so a card whose mode is never set gets the sentiment bar and the
     * click handlers.
     */
    private ViewMode viewMode = ViewMode.LIKE_DISLIKE;

    public ItemDetailReviewView(Context context) {
        this(context,null);
    }

    public ItemDetailReviewView(Context context, AttributeSet attrs) {
        super(context,attrs);
        // Inflating with this as the parent places the layout's views directly under this
        // RelativeLayout, so the binding is ready before any other method runs.
        bindingLayout =  ReviewHolderBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    private void setupLikeDislikeComponents(){

        // Shared by the like and dislike buttons; the tapped one is told apart by comparing
        // identity with the binding's views.
        OnClickListener disRepLik = new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // We only update if something changed
                if (!v.isSelected()) {
                    // Disabling the tapped button blocks repeat taps until onPostExecute of the
                    // update re-enables both buttons. For example, tapping dislike while like is
                    // selected disables dislike and enables like before the update is sent.
                    v.setEnabled(false);
                    ReviewSentiment sentiment;
                    // swap out selection, do update
                    if (v == bindingLayout.likes) {
                        sentiment = ReviewSentiment.LIKE;
                        bindingLayout.dislikes.setEnabled(true);
                    } else {
                        sentiment = ReviewSentiment.DISLIKE;
                        bindingLayout.likes.setEnabled(true);
                    }
                    applySentiment(sentiment);
                }
            }

        };

        final OnClickListener reportAsInappropriate = new OnClickListener() {
            // Evaluated when setupLikeDislikeComponents creates this listener, so the view's
            // context must be an Activity or a ClassCastException is thrown there.
            Activity activity = (Activity) getContext();
            @Override
            public void onClick(View view) {
                LiveContentRepository liveContentRepository = Application.getAppComponent().liveContentRepository();
                // The report confirmation appears only when connected; offline, a connection error
                // dialog is shown and nothing is reported.
                if (liveContentRepository.isConnected()) {
                    Runnable onClickPositiveButton = new Runnable() {
                        @Override
                        public void run() {
                            // The report runs on a StatelessAsyncTask only after the user
                            // confirms, and its result is not checked.
                            new StatelessAsyncTask() {
                                @Override
                                protected void doTask() {
                                    ReviewsProvider.getInstance().reportReview(review);
                                }
                            }.submit();
                        }
                    };
                    DialogFactory.getConfirmationDialog(activity.getString(R.string.report_review_title),
                            activity.getString(R.string.report_review_body),
                            activity.getString(R.string.report_review_positive_button),
                            onClickPositiveButton).show(activity);
                } else {
                    DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity);
                }
            }
        };

        bindingLayout.likes.setOnClickListener(disRepLik);
        bindingLayout.dislikes.setOnClickListener(disRepLik);
        bindingLayout.flag.setOnClickListener(reportAsInappropriate);

    }

    /**
     * The click listeners and the selected state are set only in LIKE_DISLIKE mode, so in the
     * other modes this class gives the like, dislike and flag buttons no handlers.
     */
    public void init(Review review){
        this.review = review;
        populateFields();
        if(viewMode == ViewMode.LIKE_DISLIKE) {
            setupLikeDislikeComponents();
            updateLikes();
        }
    }

    private void populateFields(){
        bindingLayout.reviewRatingBar.setRating(review.getRating());
        bindingLayout.reviewTitle.setText(review.getHeader());
        bindingLayout.reviewBody.setText(review.getContent());
        bindingLayout.reviewAuthor.setText(review.getDisplayName());
        ReaderDateUtil readerDateUtil = Application.getAppComponent().readerDateUtil();
        // The creation date is shown as a difference from DateUtil's current standard date, as
        // ReaderDateUtil formats it.
        bindingLayout.reviewTime.setText(readerDateUtil.getTimeDifference(review.getCreationDate(), DateUtil.getStandardDate()));

        if(viewMode == ViewMode.LIKE_DISLIKE){
            bindingLayout.likesDislikesBar.setVisibility(VISIBLE);
            bindingLayout.likes.setText(review.getLikes() + "");
            bindingLayout.dislikes.setText(review.getDislikes() + "");
        } else if(viewMode == ViewMode.FB_SHARE){
            bindingLayout.fbShareButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Remembers the old sentiment, sets the new one, then tries to start the update. If the update
     * cannot start (offline), the sentiment and both buttons are restored right away. In every
     * case updateLikes then redraws counts and selection from the review. For example, old
     * DISLIKE, tap like while offline: the sentiment goes to LIKE and back to DISLIKE, and dislike
     * stays selected.
     */
    private void applySentiment(ReviewSentiment newSentiment) {
        ReviewSentiment oldSentiment = review.getSentiment();
        review.setSentiment(newSentiment);
        if (!submitSentimentChanged(this, review, oldSentiment)) {
            // change the sentiment back if the update failed to start
            review.setSentiment(oldSentiment);
            bindingLayout.likes.setEnabled(true);
            bindingLayout.dislikes.setEnabled(true);
        }
        updateLikes();
    }

    private void updateLikes(){
        bindingLayout.likes.setText(Integer.toString(review.getLikes()));
        bindingLayout.dislikes.setText(Integer.toString(review.getDislikes()));

        // Selection mirrors the review's sentiment, and the click handler's isSelected check
        // relies on it. A sentiment that is neither LIKE nor DISLIKE leaves both buttons
        // unselected.
        bindingLayout.likes.setSelected(review.getSentiment() == ReviewSentiment.LIKE);
        bindingLayout.dislikes.setSelected(review.getSentiment() == ReviewSentiment.DISLIKE);
    }

    /**
     * Returns false without doing anything when not connected. Otherwise it submits the task and
     * returns true before the provider answers, so a later rejection is handled inside doTask by
     * restoring oldSentiment.
     */
    private boolean submitSentimentChanged(final ItemDetailReviewView reviewView, final Review review, final ReviewSentiment oldSentiment) {
        final ReviewsProvider provider = ReviewsProvider.getInstance();
        LiveContentRepository liveContentRepository = Application.getAppComponent().liveContentRepository();
        if (!liveContentRepository.isConnected()) {
            return false;
        }
        new StatelessAsyncTask() {

            @Override
            protected void onPreExecute() {
                // The whole card and both sentiment buttons are disabled while the request is in
                // flight and re-enabled in onPostExecute.
                reviewView.setEnabled(false);
                reviewView.bindingLayout.likes.setEnabled(false);
                reviewView.bindingLayout.dislikes.setEnabled(false);
            }

            @Override
            protected void doTask() {
                // Runs in the background. On a false result only the sentiment is rolled back, and
                // onPostExecute then redraws counts and selection from the review as the provider
                // left it.
                if (!provider.applySentiment(review)) {
                    review.setSentiment(oldSentiment);
                }
            }

            @Override
            protected void onPostExecute() {
                reviewView.updateLikes();
                reviewView.setEnabled(true);
                reviewView.bindingLayout.likes.setEnabled(true);
                reviewView.bindingLayout.dislikes.setEnabled(true);
            }
        }.submit();
        return true;
    }


    public void setShowDivider(boolean showDivider){
        if(showDivider){
            bindingLayout.reviewHolderDividerLayout.divider.setVisibility(VISIBLE);
        }else{
            bindingLayout.reviewHolderDividerLayout.divider.setVisibility(GONE);
        }
    }

    /**
     * Converts the dimension resource to pixels. The view must already have MarginLayoutParams
     * from its parent; if it has no params, the field write throws.
     */
    public void setTopMargin(@DimenRes int marginRes){
        int marginPixels = getResources().getDimensionPixelSize(marginRes);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.topMargin = marginPixels;
        setLayoutParams(params);
    }

    public void setEmptyStar(@DrawableRes int drawableId){
        bindingLayout.reviewRatingBar.setEmptyStarDrawable(getResources().getDrawable(drawableId));
    }

    public void setFilledStar(@DrawableRes int drawableId){
        bindingLayout.reviewRatingBar.setFilledStarDrawable(getResources().getDrawable(drawableId));
    }

    /**
     * Takes effect only at the next init, since populateFields and the listener setup read
     * viewMode there.
     */
    public void setViewMode(ViewMode viewMode){
        this.viewMode = viewMode;
    }

    public void setMaxLines(int lines){
        bindingLayout.reviewBody.setMaxLines(lines);
    }
}
