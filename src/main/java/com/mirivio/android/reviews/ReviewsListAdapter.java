/*
 * Adapts the loaded reviews for the list: an optional header with the average and count of
 * ratings, followed by one card per review. The activity sets the header values and the current
 * date, and the header appears only while the rating count is non-zero. There is one card view
 * type, and the footer is turned off.
 */
package com.mirivio.android.reviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.Application;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.User;
import com.mirivio.android.databinding.AllReviewsHeaderBinding;
import com.mirivio.android.databinding.ReviewCardLayoutBinding;
import com.mirivio.android.itemdetails.ItemDetailReviewView;
import com.mirivio.android.views.ReviewView;
import com.mirivio.android.views.adapters.HeaderAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;

import java.util.concurrent.Callable;

public class ReviewsListAdapter extends HeaderAdapter<Review, GenericViewHolder> {

    /**
     * Builds a ReviewView bound to the activity and wired to the sentiment listener given to the
     * constructor.
     */
    private Callable viewCreator;
    /**
     * Stays null when no user is signed in.
     */
    private String userID;
    private long currentDate;
    private float avgRating;
    private int numRatings;
    private Activity activity;

    public ReviewsListAdapter(Activity activity, final ReviewView.OnSentimentChangedListener listener) {
        this.activity = activity;
        User user = Application.getAppComponent().userProvider().getUser();
        if (user != null) {
            userID = user.getUserID();
        }

        currentDate = DateUtil.getStandardDate();
        viewCreator = new Callable<ReviewView>() {
            @Override
            public ReviewView call() {
                ReviewView view = new ReviewView(ReviewsListAdapter.this.activity);
                view.setOnSentimentChangedListener(listener);
                return view;
            }
        };

    }

    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }

    /**
     * A count of 0 hides the header on the next layout, whatever the average is.
     */
    public void setHeaderData(float avgRating, int numRatings) {
        this.avgRating = avgRating;
        this.numRatings = numRatings;
    }

    @Override
    public boolean useHeader() {
        return numRatings != 0;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public GenericViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        AllReviewsHeaderBinding binding = AllReviewsHeaderBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new ReviewListHeaderViewHolder(binding);
    }

    @Override
    public GenericViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public GenericViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ReviewCardLayoutBinding binding = ReviewCardLayoutBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new ReviewCardViewHolder(binding);
    }

    @Override
    public void onBindHeader(GenericViewHolder holder) {
        ReviewListHeaderViewHolder headerHolder = (ReviewListHeaderViewHolder) holder;
        // For example, 57 ratings displays as "(57)".
        headerHolder.getNumRatingsTextView().setText(String.format("(%d)", numRatings));
        // The bar shows whole stars: an average of 3.5 rounds to 4 and 3.4 rounds to 3.
        headerHolder.getRatingBar().setRating(Math.round(avgRating));
    }

    @Override
    public void onBindItem(GenericViewHolder holder, Review review) {
        ItemDetailReviewView reviewView = ((ReviewCardViewHolder) holder).getReviewView();
        // Cards show the full review text with no line cap, and the divider is turned off between
        // cards.
        reviewView.setMaxLines(Integer.MAX_VALUE);
        reviewView.init(review);
        reviewView.setShowDivider(false);
    }

    @Override
    public void onBindFooter(GenericViewHolder genericViewHolder) {

    }

    @Override
    public int getItemViewTypeImp(int position) {
        // Every item uses the single card type.
        return 0;
    }

    /**
     * Keeps the rating bar and count text from the header binding, so binding does not search the
     * layout again.
     */
    public static class ReviewListHeaderViewHolder extends GenericViewHolder {

        TextView mNumRatingsText;
        SimpleRatingBar mRatingBar;

        public ReviewListHeaderViewHolder(AllReviewsHeaderBinding binding) {
            super(binding.getRoot());
            mRatingBar = binding.headerRatingBar;
            mNumRatingsText = binding.headerNumRatingsText;
        }

        public SimpleRatingBar getRatingBar() {
            return mRatingBar;
        }

        public TextView getNumRatingsTextView() {
            return mNumRatingsText;
        }
    }

    public static class ReviewCardViewHolder extends GenericViewHolder {

        ItemDetailReviewView mReviewView;

        public ReviewCardViewHolder(ReviewCardLayoutBinding binding) {
            super(binding.getRoot());
            mReviewView = binding.reviewView;
        }

        public ItemDetailReviewView getReviewView() {
            return mReviewView;
        }
    }
}
