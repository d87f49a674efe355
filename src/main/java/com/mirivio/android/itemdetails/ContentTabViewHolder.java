/*
 * Holds direct references to every view in the item-details info tab, so other code can change the
 * tab without repeated lookups. The constructor binds the info-tab layout to the given root, then
 * binds the my-review section layout to that same root, and fills each field from one of these two
 * bindings. Everything is resolved once, at construction, and the holder keeps no other state. Its
 * fields are package-private so code in the same package can read them directly, and getLayout
 * returns the root all of them live under.
 */
package com.mirivio.android.itemdetails;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.databinding.ItemDetailsInfoTabBinding;
import com.mirivio.android.databinding.ItemDetailsMyReviewSectionBinding;
import com.mirivio.android.ui.RatingBarWithFeedback;

public class ContentTabViewHolder {

    /**
     * Root view group handed to the constructor; the bindings and every view field below point
     * into this one tree.
     */
    private final ViewGroup mViewGroup;

    ContentTabViewHolder(final ViewGroup layout) {
        this.mViewGroup = layout;
        // The view binding must exist before any field is filled, since nearly every assignment
        // reads from it; bind throws NullPointerException if a required view id is missing from
        // the tree.
        layoutBinding = ItemDetailsInfoTabBinding.bind(mViewGroup);
        // Binds the my-review section against the same root, so its views are found inside the
        // info tab; this must come before the four assignments that read from
        // myReviewSectionBinding.
        myReviewSectionBinding = ItemDetailsMyReviewSectionBinding.bind(layoutBinding.getRoot());
        // A ViewStub reference stays pointing at the stub; once inflated, the stub leaves the
        // hierarchy and the inflated view has to be taken from the inflate result.
        mTabStripShadow = layoutBinding.tabStripShadow;
        mScrollView = layoutBinding.itemDetailsInfoTabNestedScroll;
        mContentContainer = layoutBinding.itemDetailsContentContainer;
        mHeaderContainer = layoutBinding.itemDetailsHeaderContainer;
        mHeaderBackground = layoutBinding.itemDetailsHeaderBackground;
        mBackgroundCover = layoutBinding.contentBackgroundCover;
        mCoverFocused = layoutBinding.contentBackgroundCoverFocused;
        mReadingStatsContainer = layoutBinding.readingStatsContainer;
        mPreviewNowOrOverDriveContainer = layoutBinding.previewNowContainer;
        mPreviewNowPlayIcon = layoutBinding.itemDetailsPreviewNowIcon;
        mPreviewNowOrOverDriveText = layoutBinding.itemDetailsPreviewNowText;
        mTitleTextView = layoutBinding.itemDetailsHeaderTitleText;
        mAuthorTextView = layoutBinding.itemDetailsHeaderAuthorText;
        mSeriesTextView = layoutBinding.itemDetailsHeaderSeriesText;
        mHeaderRatingBar = layoutBinding.itemDetailsHeaderRatingBar;
        mNumRatings = layoutBinding.itemDetailsHeaderNumRatings;
        mDescriptionTextView = layoutBinding.itemDetailsDescriptionText;
        mReadMoreButton = layoutBinding.itemDetailsReadMoreButton;
        mReviewsTitle = layoutBinding.itemDetailsReviewsTitle;
        mReadAllReviewsButton = layoutBinding.itemDetailsReadAllReviewsButton;
        // Comes from the review-section binding, unlike mWriteReviewButton2 further down, which
        // comes from the info-tab binding.
        mWriteReviewButton = myReviewSectionBinding.itemDetailsWriteReviewButton;
        mWriteReviewButton2 = layoutBinding.itemDetailsWriteReviewButton2;
        mReviewsHeadingSection = layoutBinding.itemDetailsReviewsHeadingSection;
        mReviewsContainer = layoutBinding.reviewsContainer;
        mReviewsListEmptyState = layoutBinding.reviewsListEmptyState;
        mMyRatingContainer = layoutBinding.itemDetailsMyRatingContainer;
        // This and the next two fields come from the review-section binding as well.
        mMyRatingBarTitle = myReviewSectionBinding.itemDetailsMyRatingTitle;
        mMyRatingRatedIndicator = myReviewSectionBinding.itemDetailsMyRatingRatedIndicator;
        mMyRatingBar = myReviewSectionBinding.itemDetailsMyRatingBar;
        mCommonDividerHolder = layoutBinding.itemDetailsCommonDividerHolder;
        mRelatedReadsContainer = layoutBinding.itemDetailsRelatedReads;
        mRelatedReadsMoreButton = layoutBinding.itemDetailsRelatedReadsButton;
        mRelatedReadsEmptyState = layoutBinding.itemDetailsRelatedReadsEmptyState;
        mRelatedReadsLoadingSpinner = layoutBinding.itemDetailsRelatedReadsLoadingSpinner;
        mRelatedReadsSection = layoutBinding.itemDetailsRelatedReadsSection;
        mMagazineMetadataContainerCollapsed = layoutBinding.magazineMetadataContainerCollapsed;
        mIsAbridgedAndLength = layoutBinding.itemDetailsAudiobookAbridgedWithLength;
        mNarratorTextView = layoutBinding.itemDetailsAudiobookNarrator;
        mAudiobookIcon = layoutBinding.itemDetailsAudiobookIcon;
        mPublisherCompensation = layoutBinding.itemDetailsPublisherCompensation;
    }
    /**
     * Returns the same group the constructor got, so whatever a caller attaches to the screen is
     * the tree all the fields refer to.
     */
    ViewGroup getLayout() {
        return this.mViewGroup;
    }
    /**
     * Fields are package-private and not final, but the constructor assigns each of them once, and
     * all refer to views within mViewGroup.
     */
    ItemDetailsInfoTabBinding layoutBinding;
    ViewStub mTabStripShadow;
    ScrollView mScrollView;
    View mContentContainer;
    View mHeaderContainer;
    View mHeaderBackground;
    ImageView mBackgroundCover;
    ImageView mCoverFocused;
    ViewGroup mReadingStatsContainer;
    ViewGroup mPreviewNowOrOverDriveContainer;
    View mPreviewNowPlayIcon;
    TextView mPreviewNowOrOverDriveText;
    TextView mTitleTextView;
    TextView mAuthorTextView;
    TextView mSeriesTextView;
    SimpleRatingBar mHeaderRatingBar;
    TextView mNumRatings;
    TextView mDescriptionTextView;
    View mReadMoreButton;
    TextView mReviewsTitle;
    TextView mReadAllReviewsButton;
    TextView mWriteReviewButton;
    TextView mWriteReviewButton2;
    View mReviewsHeadingSection;
    LinearLayout mReviewsContainer;
    TextView mReviewsListEmptyState;
    View mMyRatingContainer;
    View mMyRatingBarTitle;
    View mMyRatingRatedIndicator;
    /**
     * The user's own rating bar, from the review section; mHeaderRatingBar above is a separate bar
     * in the header.
     */
    RatingBarWithFeedback mMyRatingBar;
    View mCommonDividerHolder;
    LinearLayout mRelatedReadsContainer;
    TextView mRelatedReadsMoreButton;
    View mRelatedReadsEmptyState;
    View mRelatedReadsLoadingSpinner;
    View mRelatedReadsSection;
    View mMagazineMetadataContainerCollapsed;
    TextView mIsAbridgedAndLength;
    TextView mNarratorTextView;
    ImageView mAudiobookIcon;
    TextView mPublisherCompensation;
    /**
     * Second binding over the same root; it supplies the write-review button and the my-rating
     * title, indicator and bar.
     */
    ItemDetailsMyReviewSectionBinding myReviewSectionBinding;
}
