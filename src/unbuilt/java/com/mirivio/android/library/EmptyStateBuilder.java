/*
 * Fills a LinearLayout with the empty-list layout and offers chained setters, each of which shows
 * one view when given content and hides it with GONE otherwise. Construction clears the container,
 * inflates the layout into it and binds the five view fields. The setters can then be called
 * straight away and in any order, and each returns the builder.
 */
package com.mirivio.android.library;

import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirivio.android.R;
import com.mirivio.android.util.StringUtil;

public class EmptyStateBuilder {

    /**
     * Package-private so the ButterKnife binder can assign them; they are null until bind runs in
     * inflate.
     */
    @Bind(R.id.img_empty_state) ImageView mImageView;
    @Bind(R.id.txt_empty_state_header) TextView mTitleTextView;
    @Bind(R.id.txt_empty_state_tip) TextView mTipTextView;
    @Bind(R.id.btn_empty_state_action) TextView mEmptyLibraryButton;
    @Bind(R.id.btn_view_recommendations) TextView mViewRecommendationsButton;
    private final LinearLayout mContainer;

    public EmptyStateBuilder(final LinearLayout container) {
        mContainer = container;
        inflate();
    }

    private void inflate()
    {
        // Old children are removed first so a container used before does not end up holding two
        // empty-state layouts.
        mContainer.removeAllViews();
        // attachToRoot true adds the inflated layout straight into the container.
        LayoutInflater.from(mContainer.getContext()).inflate(R.layout.listview_empty_layout, mContainer, true);
        // Binding has to follow inflation, since the views are looked up inside the container.
        ButterKnife.bind(this, mContainer);
    }

    public EmptyStateBuilder setEmptyStateImage(final @DrawableRes int imageResourceId) {
        // Any id of zero or below counts as no image, so passing 0 hides the image view.
        if (imageResourceId > 0) {
            mImageView.setImageResource(imageResourceId);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }

        return this;
    }

    public EmptyStateBuilder setTitleText(final String titleText) {
        // Null or empty text hides the title.
        if (!TextUtils.isEmpty(titleText)) {
            mTitleTextView.setText(titleText);
            mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }

        return this;
    }

    public EmptyStateBuilder setTitleText(final @StringRes int titleTextId) {
        if (titleTextId > 0) {
            mTitleTextView.setText(titleTextId);
            mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }

        return this;
    }

    public EmptyStateBuilder setTitleText(final @StringRes int titleTextId, final Typeface typeface) {
        if (titleTextId > 0) {
            mTitleTextView.setText(titleTextId);
            // The typeface is applied only when the title is shown; a hidden title keeps its old
            // typeface.
            mTitleTextView.setTypeface(typeface);
            mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }

        return this;
    }

    public EmptyStateBuilder setTipText(final String tipText) {
        // Emptiness here is decided by StringUtil.isEmpty, not TextUtils as in setTitleText.
        if (!StringUtil.isEmpty(tipText)) {
            mTipTextView.setText(tipText);
            mTipTextView.setVisibility(View.VISIBLE);
        } else {
            mTipTextView.setVisibility(View.GONE);
        }

        return this;
    }

    public EmptyStateBuilder setTipText(final @StringRes int tipTextId) {
        if (tipTextId > 0) {
            mTipTextView.setText(tipTextId);
            mTipTextView.setVisibility(View.VISIBLE);
        } else {
            mTipTextView.setVisibility(View.GONE);
        }

        return this;
    }

    public EmptyStateBuilder setEmptyButton(final @StringRes int buttonTitleId, final View.OnClickListener buttonClickListener) {
        // The listener is set only when the button is shown, so hiding it leaves any earlier
        // listener attached.
        if (buttonTitleId > 0) {
            mEmptyLibraryButton.setText(buttonTitleId);
            mEmptyLibraryButton.setVisibility(View.VISIBLE);
            mEmptyLibraryButton.setOnClickListener(buttonClickListener);
        } else {
            mEmptyLibraryButton.setVisibility(View.GONE);
        }

        return this;
    }

    public EmptyStateBuilder showViewRecommendations(final boolean show, final View.OnClickListener buttonClickListener) {
        // The recommendations button has no text setter. show alone decides its visibility, and
        // its listener is set only when shown.
        if (show) {
            mViewRecommendationsButton.setVisibility(View.VISIBLE);
            mViewRecommendationsButton.setOnClickListener(buttonClickListener);
        } else {
            mViewRecommendationsButton.setVisibility(View.GONE);
        }

        return this;
    }
}
