/*
 * Shows one review with its rating, like and dislike counts, thumb buttons and a report flag. A
 * thumb tap writes the new sentiment into the review and lets the listener accept or veto it. The
 * view then refreshes counts and selection from the review. Reporting checks connectivity, asks
 * for confirmation and then sends the report on a background task. setReview must run before any
 * thumb tap or updateLikes call, since both read the review field.
 */
package com.mirivio.android.views;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.ui.EllipsisTextView;

public class ReviewView extends LinearLayout {

    private Review review;
    private EllipsisTextView title;
    private SimpleRatingBar rating;
    private TextView body;
    private EllipsisTextView author;
    private TextView time;
    private TextView likes;
    private TextView dislikes;
    private View likesDislikesBar;
    private ImageView thumbsUp;
    private ImageView thumbsDown;
    private OnSentimentChangedListener onSentimentChangedListener;

    public ReviewView(Context context) {
        this(context, null);
    }

    public ReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.review_layout, this);
        findViews();
    }

    private void findViews() {
        title = (EllipsisTextView) findViewById(R.id.review_title);
        rating = (SimpleRatingBar) findViewById(R.id.review_rating_bar);
        body = (TextView) findViewById(R.id.review_body);
        author = (EllipsisTextView) findViewById(R.id.review_author);
        time = (TextView) findViewById(R.id.review_time);
        likes = (TextView) findViewById(R.id.likes);
        dislikes = (TextView) findViewById(R.id.dislikes);
        likesDislikesBar = findViewById(R.id.likes_dislikes_bar);
        // Taps on the already-selected thumb are ignored. The tapped thumb is disabled during the
        // change to block repeat taps, and the opposite thumb is enabled so the user can switch.
        // Example: with the review liked, tapping thumbs down enables thumbs up and applies
        // DISLIKE; if the listener accepts, thumbs down ends up selected and disabled.
        OnClickListener thumbListener = v -> {
            if (!v.isSelected()) {
                v.setEnabled(false);
                ReviewSentiment sentiment;
                if (v == thumbsUp) {
                    sentiment = ReviewSentiment.LIKE;
                    thumbsDown.setEnabled(true);
                } else {
                    sentiment = ReviewSentiment.DISLIKE;
                    thumbsUp.setEnabled(true);
                }
                applySentiment(sentiment);
                // A change that did not start leaves this thumb unselected, so it is enabled again.
                v.setEnabled(!v.isSelected());
            }
        };
        thumbsUp = (ImageView) findViewById(R.id.thumb_up);
        thumbsUp.setOnClickListener(thumbListener);
        thumbsDown = (ImageView) findViewById(R.id.thumb_down);
        thumbsDown.setOnClickListener(thumbListener);

        OnClickListener reportClickListener = new OnClickListener() {
            // The context is cast when this listener is built inside findViews, so this view must
            // be created with an Activity context.
            Activity activity = (Activity) getContext();

            @Override
            public void onClick(View v) {
                // When offline, only the connection error dialog is shown and nothing is reported.
                if (!Application.getAppComponent().liveContentRepository().isConnected()) {
                    DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity);
                } else {
                    // The runnable reads the review field when the user confirms, so it reports
                    // whichever review is bound at that moment; the report call runs inside the
                    // async task rather than in the click handler.
                    Runnable runnable = () -> new StatelessAsyncTask<Void, Void, Void>() {
                        @Override
                        protected void doTask() {
                            ReviewsProvider.getInstance().reportReview(review);
                        }
                    }.submit();

                    DialogFactory.getConfirmationDialog(
                            activity.getString(R.string.report_review_title),
                            activity.getString(R.string.report_review_body),
                            activity.getString(R.string.report_review_positive_button),
                            runnable).show(activity);
                }
            }
        };

        // The replies image is reused as the report flag: it gets the flag selector drawable and
        // is made visible.
        ImageView reportReview = (ImageView) findViewById(R.id.comment_replies_image);
        reportReview.setImageDrawable(getResources().getDrawable(R.drawable.flag_review_selector));
        reportReview.setVisibility(VISIBLE);
        reportReview.setOnClickListener(reportClickListener);
    }

    public void applySentiment(ReviewSentiment sentiment) {
        dispatchOnSentimentChanged(sentiment);
        updateLikes();
    }

    public void setOnSentimentChangedListener(OnSentimentChangedListener onSentimentChangedListener) {
        this.onSentimentChangedListener = onSentimentChangedListener;
    }

    /**
     * Counts and thumb selection are read back from the review, so after a veto they show the
     * restored sentiment.
     */
    public void updateLikes() {
        likes.setText(Integer.toString(review.getLikes()));
        dislikes.setText(Integer.toString(review.getDislikes()));
        thumbsUp.setSelected(review.getSentiment() == ReviewSentiment.LIKE);
        thumbsDown.setSelected(review.getSentiment() == ReviewSentiment.DISLIKE);

    }

    protected void dispatchOnSentimentChanged(ReviewSentiment sentiment) {
        // The new sentiment is stored before the listener runs, so the listener sees it on the
        // review and receives the old one as an argument. A false return restores the old
        // sentiment, and with no listener the change always stands.
        ReviewSentiment oldSentiment = review.getSentiment();
        review.setSentiment(sentiment);
        if (onSentimentChangedListener != null){
            if (!onSentimentChangedListener.onSentimentChanged(this, review, oldSentiment)) {
                review.setSentiment(oldSentiment);
            }
        }
    }

    /**
     * Shows the review: its title, rating, text, author and age (against nowInMillis). The
     * current user's own review cannot be liked or disliked by them.
     */
    public void setReview(Review review, long nowInMillis, String userId) {
        this.review = review;
        title.setText(review.getHeader());
        rating.setRating(review.getRating());
        body.setText(review.getContent());
        author.setText(review.getDisplayName());
        // The age is shown relative to nowInMillis, with a resolution of one minute.
        time.setText(DateUtils.getRelativeTimeSpanString(review.getCreationDate(), nowInMillis, DateUtils.MINUTE_IN_MILLIS));
        // A null userId counts as not the author, so both thumbs stay enabled.
        boolean ownReview = userId != null && userId.equals(review.getUserId());
        thumbsUp.setEnabled(!ownReview);
        thumbsDown.setEnabled(!ownReview);
        updateLikes();
    }

    public Review getReview() {
        return review;
    }

    public interface OnSentimentChangedListener {
        boolean onSentimentChanged(ReviewView reviewView, Review review, ReviewSentiment previousSentiment);
    }
}
