/*
 * Binds forty views of one inflated tree onto a ContentTabViewHolder: the header, covers, title
 * and author text, rating bars, review controls, the related reads section, and magazine and
 * audiobook details. It nulls all of them in unbind. Thirty-nine lookups are required and fail
 * construction when an id is missing or, for the typed ones, when the view has another class. The
 * rated indicator alone uses a plain findViewById and may stay null. Construction belongs on the
 * UI thread, and unbind may run only once.
 */
package com.mirivio.android.itemdetails;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.R;
import com.mirivio.android.ui.RatingBarWithFeedback;

public class ContentTabViewHolder_ViewBinding implements Unbinder {
    private ContentTabViewHolder target;

    @UiThread
    public ContentTabViewHolder_ViewBinding(ContentTabViewHolder target, View source) {
        this.target = target;
        // The id must resolve to a ViewStub at bind time, so the field holds the placeholder
        // rather than any view it later inflates into.
        target.mTabStripShadow = Utils.findRequiredViewAsType(source, R.id.tab_strip_gradient, "field 'mTabStripShadow'", ViewStub.class);
        // An untyped lookup checks presence only, so mHeaderBackground accepts any View class.
        target.mHeaderBackground = Utils.findRequiredView(source, R.id.header_background, "field 'mHeaderBackground'");
        // The typed lookup casts to ScrollView, and a view of another class at this id fails with
        // an exception naming the field.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mContentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'mContentContainer'");
        target.mHeaderContainer = Utils.findRequiredView(source, R.id.item_detail_header_container, "field 'mHeaderContainer'");
        target.mBackgroundCover = Utils.findRequiredViewAsType(source, R.id.item_detail_header_squared_cover, "field 'mBackgroundCover'", ImageView.class);
        target.mCoverFocused = Utils.findRequiredViewAsType(source, R.id.cover_focused, "field 'mCoverFocused'", ImageView.class);
        // Because ViewGroup is the declared type, any container class at this id passes the type
        // check, and the same holds for the overdrive container and the related reads container.
        target.mReadingStatsContainer = Utils.findRequiredViewAsType(source, R.id.reading_stats_container, "field 'mReadingStatsContainer'", ViewGroup.class);
        target.mPreviewNowOrOverDriveContainer = Utils.findRequiredViewAsType(source, R.id.read_now_or_overdrive_container, "field 'mPreviewNowOrOverDriveContainer'", ViewGroup.class);
        // The play icon, read more button, the headings and empty-state sections and the divider
        // holder are all untyped, so any view with these ids is accepted.
        target.mPreviewNowPlayIcon = Utils.findRequiredView(source, R.id.preview_now_play_icon, "field 'mPreviewNowPlayIcon'");
        target.mPreviewNowOrOverDriveText = Utils.findRequiredViewAsType(source, R.id.preview_now_or_overdrive_text, "field 'mPreviewNowOrOverDriveText'", TextView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_detail_title, "field 'mTitleTextView'", TextView.class);
        target.mAuthorTextView = Utils.findRequiredViewAsType(source, R.id.item_detail_author, "field 'mAuthorTextView'", TextView.class);
        target.mSeriesTextView = Utils.findRequiredViewAsType(source, R.id.item_detail_series, "field 'mSeriesTextView'", TextView.class);
        // The header rating bar and mMyRatingBar come from different ids and classes,
        // SimpleRatingBar here and RatingBarWithFeedback below, so they are two separate views.
        target.mHeaderRatingBar = Utils.findRequiredViewAsType(source, R.id.item_detail_rating_stars, "field 'mHeaderRatingBar'", SimpleRatingBar.class);
        target.mNumRatings = Utils.findRequiredViewAsType(source, R.id.item_detail_ratings, "field 'mNumRatings'", TextView.class);
        target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.item_detail_description, "field 'mDescriptionTextView'", TextView.class);
        target.mReadMoreButton = Utils.findRequiredView(source, R.id.read_more_button, "field 'mReadMoreButton'");
        target.mReviewsTitle = Utils.findRequiredViewAsType(source, R.id.reviews_title, "field 'mReviewsTitle'", TextView.class);
        target.mReadAllReviewsButton = Utils.findRequiredViewAsType(source, R.id.read_all_reviews_button, "field 'mReadAllReviewsButton'", TextView.class);
        target.mWriteReviewButton = Utils.findRequiredViewAsType(source, R.id.write_a_review_button, "field 'mWriteReviewButton'", TextView.class);
        // mWriteReviewButton and mWriteReviewButton2 come from two distinct ids, and both must
        // exist and be TextViews.
        target.mWriteReviewButton2 = Utils.findRequiredViewAsType(source, R.id.write_a_review_button2, "field 'mWriteReviewButton2'", TextView.class);
        target.mReviewsHeadingSection = Utils.findRequiredView(source, R.id.reviews_heading_section, "field 'mReviewsHeadingSection'");
        // This must be a LinearLayout or a subclass of one, since a plain ViewGroup at this id
        // fails the cast.
        target.mReviewsContainer = Utils.findRequiredViewAsType(source, R.id.reviews_container, "field 'mReviewsContainer'", LinearLayout.class);
        target.mReviewsListEmptyState = Utils.findRequiredViewAsType(source, R.id.ratings_reviews_empty_state, "field 'mReviewsListEmptyState'", TextView.class);
        target.mMyRatingContainer = Utils.findRequiredView(source, R.id.rating_bar_holder, "field 'mMyRatingContainer'");
        target.mMyRatingBarTitle = Utils.findRequiredView(source, R.id.rating_bar_title, "field 'mMyRatingBarTitle'");
        // Unlike every other lookup here, this plain findViewById neither throws nor casts, so if
        // already_rated_indicator is absent the field is null and code reading
        // mMyRatingRatedIndicator must allow for that.
        target.mMyRatingRatedIndicator = source.findViewById(R.id.already_rated_indicator);
        target.mMyRatingBar = Utils.findRequiredViewAsType(source, R.id.item_detail_user_rating_bar, "field 'mMyRatingBar'", RatingBarWithFeedback.class);
        target.mCommonDividerHolder = Utils.findRequiredView(source, R.id.common_divider_holder, "field 'mCommonDividerHolder'");
        target.mRelatedReadsContainer = Utils.findRequiredViewAsType(source, R.id.related_reads_container, "field 'mRelatedReadsContainer'", ViewGroup.class);
        target.mRelatedReadsEmptyState = Utils.findRequiredView(source, R.id.related_reads_empty_state, "field 'mRelatedReadsEmptyState'");
        target.mRelatedReadsLoadingSpinner = Utils.findRequiredView(source, R.id.related_reads_loading_spinner, "field 'mRelatedReadsLoadingSpinner'");
        target.mRelatedReadsSection = Utils.findRequiredView(source, R.id.related_reads_section, "field 'mRelatedReadsSection'");
        target.mRelatedReadsMoreButton = Utils.findRequiredViewAsType(source, R.id.see_more_related_reads_button, "field 'mRelatedReadsMoreButton'", TextView.class);
        // The collapsed magazine metadata view is untyped, while the length, narrator and
        // audiobook icon below must match TextView, TextView and ImageView respectively.
        target.mMagazineMetadataContainerCollapsed = Utils.findRequiredView(source, R.id.item_detail_magazine_issue_information_collapsed, "field 'mMagazineMetadataContainerCollapsed'");
        target.mIsAbridgedAndLength = Utils.findRequiredViewAsType(source, R.id.item_detail_length, "field 'mIsAbridgedAndLength'", TextView.class);
        target.mNarratorTextView = Utils.findRequiredViewAsType(source, R.id.item_detail_narrator, "field 'mNarratorTextView'", TextView.class);
        target.mAudiobookIcon = Utils.findRequiredViewAsType(source, R.id.audiobook_icon, "field 'mAudiobookIcon'", ImageView.class);
        // The field is bound to the view with id item_details_publisher_compensation, and that view
        // must be a TextView.
        target.mPublisherCompensation = Utils.findRequiredViewAsType(source, R.id.item_details_publisher_compensation, "field 'mPublisherCompensation'", TextView.class);
    }

    @Override
    public void unbind() {
        ContentTabViewHolder target = this.target;
        // The check runs before anything is cleared, so a second unbind throws without touching
        // the holder's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in binding order. Afterwards every view field on the holder is null,
        // including the indicator that may already have been null.
        target.mTabStripShadow = null;
        target.mHeaderBackground = null;
        target.mScrollView = null;
        target.mContentContainer = null;
        target.mHeaderContainer = null;
        target.mBackgroundCover = null;
        target.mCoverFocused = null;
        target.mReadingStatsContainer = null;
        target.mPreviewNowOrOverDriveContainer = null;
        target.mPreviewNowPlayIcon = null;
        target.mPreviewNowOrOverDriveText = null;
        target.mTitleTextView = null;
        target.mAuthorTextView = null;
        target.mSeriesTextView = null;
        target.mHeaderRatingBar = null;
        target.mNumRatings = null;
        target.mDescriptionTextView = null;
        target.mReadMoreButton = null;
        target.mReviewsTitle = null;
        target.mReadAllReviewsButton = null;
        target.mWriteReviewButton = null;
        target.mWriteReviewButton2 = null;
        target.mReviewsHeadingSection = null;
        target.mReviewsContainer = null;
        target.mReviewsListEmptyState = null;
        target.mMyRatingContainer = null;
        target.mMyRatingBarTitle = null;
        target.mMyRatingRatedIndicator = null;
        target.mMyRatingBar = null;
        target.mCommonDividerHolder = null;
        target.mRelatedReadsContainer = null;
        target.mRelatedReadsEmptyState = null;
        target.mRelatedReadsLoadingSpinner = null;
        target.mRelatedReadsSection = null;
        target.mRelatedReadsMoreButton = null;
        target.mMagazineMetadataContainerCollapsed = null;
        target.mIsAbridgedAndLength = null;
        target.mNarratorTextView = null;
        target.mAudiobookIcon = null;
        target.mPublisherCompensation = null;
    }
}
