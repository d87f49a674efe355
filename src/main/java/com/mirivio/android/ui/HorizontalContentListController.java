/*
 * Fills a LinearLayout with one row of cover views for a list of content items. Subclasses supply
 * the container width and the click listener for each item. setContents splits the width left
 * after padding and spacing evenly among the items, can cap each cover's width, which may change
 * how many fit, and sets the height from a ratio. Each item gets a vertical wrapper holding its
 * cover and, for books, a tag label. The setters only affect rows built by later setContents
 * calls.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.views.CoverItemView;

import java.util.List;

/**
 * A horizontal list that can put a row of cover images into a view container
 *
 */
public abstract class HorizontalContentListController {

    /**
     * Full width in pixels; the container's own padding is subtracted in setContents.
     */
    protected abstract int getContainerWidth();

    protected abstract View.OnClickListener createContentClickListener(Content content);

    private LinearLayout mContainer;
    private int mMaxCoverWidth;
    private int mMaxNumItems;
    private Activity mActivity;

    private float mCoverHeightRatio;

    protected HorizontalContentListController(LinearLayout container, Activity activity) {
        mContainer = container;
        // -1 means no width cap and no item limit.
        mMaxCoverWidth = -1;
        mMaxNumItems = -1;
        // Height-to-width ratio of each cover.
        mCoverHeightRatio = UIFactory.getFloat(R.dimen.new_home_carousel_item_ratio);
        mActivity = activity;
    }

    public void setMaxCoverWidth(int maxCoverWidth) {
        this.mMaxCoverWidth = maxCoverWidth;
    }

    public void setMaxNumItems(int maxNumItems) {
        this.mMaxNumItems = maxNumItems;
    }

    public void setCoverHeightRatio(float ratio) {
        this.mCoverHeightRatio = ratio;
    }

    /**
     * Add a row of cover views for the given contents
     *
     * @param items The content items to add
     */
    public void setContents(List items) {
        // -1 takes every item. An empty list with no maximum gives 0, and then nothing is added.
        int numItems = (mMaxNumItems == -1) ? items.size() : mMaxNumItems;
        if (numItems == 0) {
            return;
        }

        int spacing = mContainer.getResources().getDimensionPixelSize(R.dimen.new_home_carousel_column_spacing);
        int containerWidth = getContainerWidth() - mContainer.getPaddingLeft() - mContainer.getPaddingRight();
        // Example: containerWidth 1000, spacing 20 and 5 items give (1000 - 4 * 20) / 5 = 184
        // pixels per cover.
        int maxPossibleCoverWidth = (containerWidth - spacing * (numItems - 1)) / numItems;

        // With a cap of 150 and the 184 above, each cover becomes 150 wide and the count becomes
        // min(items.size(), 1000 / 150 = 6).
        if (mMaxCoverWidth > 0 && maxPossibleCoverWidth > mMaxCoverWidth) {
            maxPossibleCoverWidth = mMaxCoverWidth;
            numItems = Math.min(items.size(), containerWidth / mMaxCoverWidth);
        }

        // Example: a ratio of 1.5 and a width of 184 give a height of 276.
        int finalHeight = Math.round(mCoverHeightRatio * maxPossibleCoverWidth);

        // Stops once the container holds numItems children, counting children left from earlier
        // calls, and also stops at the end of the list when the item limit exceeds its size.
        for (int i = 0; i < numItems && mContainer.getChildCount() < numItems && i < items.size(); i++) {
            final Content content = (Content) items.get(i);

            LinearLayout wrapper = new LinearLayout(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            wrapper.setLayoutParams(params);

            View coverItemView = buildCoverView(content);
            setContentDescription(mActivity, content, coverItemView);
            coverItemView.setOnClickListener(createContentClickListener(content));

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(maxPossibleCoverWidth, finalHeight);
            // Only gaps between covers get spacing, so the last cover has no right margin.
            if (i != numItems - 1) {
                lParams.rightMargin = spacing;
            }

            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.addView(coverItemView, lParams);
            // Adds the tag below the cover inside the same wrapper.
            setKoboPlusTagVisibility(mActivity, content, wrapper);

            mContainer.addView(wrapper);
        }
    }

    private View buildCoverView(Content content) {
        final CoverItemView v = (CoverItemView) ((LayoutInflater)mContainer.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.new_home_carousel_item, mContainer, false);
        // Image loading is handed to the shared presenter using the content and image ids.
        Application.getAppComponent().coverViewPresenter().updateImage(v, content.getId(), content.getImageId(), null);
        setAudioBadgeVisibility(content, v);

        return v;
    }

    private void setAudioBadgeVisibility(Content content, CoverItemView v) {
        ImageView mAudioIcon = (ImageView) v.findViewById(R.id.audiobook_badge);

        if (mAudioIcon != null) {
            // The badge is shown only when the wrapped content is an Audiobook; the null check
            // covers a layout without a badge view.
            mAudioIcon.setVisibility(content.getContent() instanceof Audiobook ? View.VISIBLE : View.GONE);
        }
    }

    private void setContentDescription(Activity activity, final Content content, View coverItemView) {
        // Set content description, if book title or book Author name is null then won't give cover content description
        if (content.getTitle() != null && content.getAuthor() != null) {
            // Audiobooks use their own description string; both take the title and author as
            // arguments.
            if (content.isAudioBook()) {
                coverItemView.setContentDescription(activity.getString(R.string.by_talkback_home_cover_audiobook, new Object[]{
                                content.getTitle(), content.getAuthor()}));
            } else {
                coverItemView.setContentDescription(activity.getString(R.string.by_talkback_home_cover, new Object[]{
                                content.getTitle(), content.getAuthor()}));
            }
        }
    }

    private void setKoboPlusTagVisibility(Activity activity, Content content, ViewGroup wrapper) {

        // Items that are not a Book get no tag view at all.
        if(!(content instanceof Book)) {
            return;
        }
        Book book = (Book) content;

        View koboPlusTagView = buildKoboPlusTagView(activity);
        wrapper.addView(koboPlusTagView);

        if(book.getIsKoboPlusBook()) {
            koboPlusTagView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE instead of GONE keeps the tag's space, so covers of books with and without
            // the tag line up.
            koboPlusTagView.setVisibility(View.INVISIBLE);
        }
    }

    private View buildKoboPlusTagView(Activity activity) {

        TextView tagTextView = new TextView(activity);
        tagTextView.setText(mActivity.getString(R.string.kobo_plus));
        tagTextView.setTextAppearance(R.style.KoboPlusTagTextStyle);

        final LinearLayout.LayoutParams wrapContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final int spacing = mContainer.getResources().getDimensionPixelSize(R.dimen.new_home_carousel_column_spacing);
        final int topMargin = mContainer.getResources().getDimensionPixelSize(R.dimen.new_home_carousel_column_kobo_plus_tag__top_spacing);
        // The top margin sets the gap between the cover and the tag; the right margin reuses the
        // column spacing.
        wrapContentParams.setMargins(0, topMargin, spacing, 0);
        tagTextView.setLayoutParams(wrapContentParams);

        return tagTextView;
    }
}
