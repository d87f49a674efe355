/*
 * Shows the signed-in user's own review of a volume, under a header with title, series, author and
 * cover, over a prism-gradient background built from the cover image. onCreate caches the
 * binding's views and renders the review straight away. The header and both images wait for
 * onVolumeLoaded, because they read mContent. Each image load is an Rx subscription kept in one
 * CompositeDisposable, and onDestroy disposes it so late responses don't reach views that are
 * gone. The page view goes to both analytics trackers, and only on a fresh launch.
 */
package com.mirivio.android.reviews;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.databinding.ReviewMyReviewBinding;
import com.mirivio.android.helpers.books.BookInfoFormatHelper;
import com.mirivio.android.itemdetails.ItemDetailReviewView;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.ui.EllipsisTextView;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

public class MyReviewActivity extends AbstractReviewActivity {

    /**
     * Holds the image subscriptions from fillBackground and fillBookCoverIfNeeded; disposing it in
     * onDestroy cancels any that are still in flight.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private ReviewMyReviewBinding reviewBinding;

    ImageView mBackgroundImage;
    TextView mTitle;
    EllipsisTextView mSeries;
    TextView mAuthor;
    ItemDetailReviewView reviewView;
    ImageView mBookCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutBinding comes from the superclass; the cast holds because getRootView inflates a
        // ReviewMyReviewBinding.
        reviewBinding = (ReviewMyReviewBinding) layoutBinding;
        // Must run before fillReviewView, which dereferences reviewView.
        setupViews();
        getSupportActionBar().setTitle(R.string.my_review_title);
        trackPageView(savedInstanceState);
        fillReviewView();
    }

    private void setupViews() {
        mTitle = reviewBinding.myReviewHeaderLayout.reviewTitleText;
        mSeries = reviewBinding.myReviewHeaderLayout.reviewSeriesText;
        mAuthor = reviewBinding.myReviewHeaderLayout.reviewAuthorText;
        mBackgroundImage = reviewBinding.reviewBackgroundCover;
        // View binding leaves a field null when some layout variant lacks that view, which is why
        // fillBookCoverIfNeeded checks this one.
        mBookCover = reviewBinding.myReviewHeaderLayout.reviewFocusedCover;
        reviewView = reviewBinding.reviewContainer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }

    private void fillReviewView() {
        reviewView.setShowDivider(false);
        reviewView.setViewMode(ItemDetailReviewView.ViewMode.FB_SHARE);
        reviewView.init(review);
    }

    private void fillHeader() {
        BookInfoFormatHelper infoHelper = BookInfoFormatHelper.INSTANCE;
        infoHelper.fillTitleText(mContent, mTitle);
        infoHelper.fillSeriesText(mContent, mSeries, this);
        infoHelper.fillAuthorText(mContent, mAuthor, this);
    }

    @Override
    ViewBinding getRootView() {
        return ReviewMyReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onVolumeLoaded() {
        // Called once the volume behind mContent is known; all three steps read mContent, so they
        // wait for this callback instead of running in onCreate.
        fillHeader();
        fillBackground();
        fillBookCoverIfNeeded();
    }

    private void fillBackground() {
        ImageConfig config = Application.getAppComponent().imageConfigFactory().create(mContent.getImageId(), ImageType.TabOrTOC);
        ImageHelper imageHelper = Application.getAppComponent().imageHelper();
        // A failed load still shows the greyscale prism drawable, so the backdrop always gets an
        // image.
        mDisposable.add(
                Application.getAppComponent().imageProvider()
                        .start(config.getImageRequestURL())
                        .save()
                        .subscribe(
                                imageResponse -> imageHelper.fillWithPrismGradient(volumeID, mBackgroundImage, imageResponse, R.drawable.prism_greyscale_large),
                                throwable -> mBackgroundImage.setImageResource(R.drawable.prism_greyscale_large)));
    }

    /**
     * Check to see if we have a book cover view, if so, get it filled
     */
    private void fillBookCoverIfNeeded() {
        if (mBookCover != null) {
            ImageConfig config = Application.getAppComponent().imageConfigFactory().create(mContent.getImageId(), ImageType.TabOrTOC);
            ImageProvider imageProvider = Application.getAppComponent().imageProvider();
            ImageHelper imageHelper = Application.getAppComponent().imageHelper();
            // Loads the cover into mBookCover and, on success, also redraws the background
            // gradient from the same response; errors are only logged through RxHelper.
            mDisposable.add(imageProvider.start(config.getImageRequestURL())
                    .load(mBookCover)
                    .doOnSuccess(imageResponse -> imageHelper
                            .fillWithPrismGradient(volumeID, mBackgroundImage, imageResponse, R.drawable.prism_greyscale_large))
                    .subscribe(Functions.emptyConsumer(),
                            RxHelper.errorAction(MyReviewActivity.class.getSimpleName(), "Error loading image")));
        }
    }

    private void trackPageView(Bundle savedInstanceState) {
        // savedInstanceState is null only on a fresh launch, so a rotation or recreation does not
        // count a second page view.
        if (savedInstanceState == null) {
            mAnalytics.trackPageView(AnalyticsPageView.RATE_REVIEW_MY_REVIEW);
            ga4Analytics.trackPageView(AnalyticsPageView.RATE_REVIEW_MY_REVIEW);
        }
    }

    @Override
    protected boolean enableFacebookFunctionality() {
        return true;
    }
}
