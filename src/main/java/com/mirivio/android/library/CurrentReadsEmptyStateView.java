/*
 * Fills a caller-supplied LinearLayout with the shelf empty-state layout and exposes setters for
 * its icon, title, tip and two buttons. Each setter either fills and shows its view or hides it,
 * then returns the same object so calls can be chained. The int setters for icon, title, tip and
 * empty button treat -1 as hide, and the string setters hide on empty text. The recommendations
 * button uses 0 instead.
 */
package com.mirivio.android.library;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.mirivio.android.R;
import com.mirivio.android.util.StringUtil;

public class CurrentReadsEmptyStateView
{
    /**
     * The container passed in; its existing children are replaced by the inflated layout.
     */
    private final LinearLayout mContainer;
    /**
     * Filled by inflate from the inflated layout; each is null if the layout has no view with that
     * id.
     */
    ImageView mImageView;
    TextView mTitleTextView;
    TextView mTipTextView;
    TextView mEmptyLibraryButton;
    TextView mViewRecommendationsButton;

    /**
     * Inflates the empty state layout into the given container.
     *
     * @param view The container view in which the initialization will be performed.
     */
    public CurrentReadsEmptyStateView(LinearLayout view)
    {
        mContainer = view;
        inflate();
    }

    private void inflate()
    {
        // Clearing first means a container that already held views ends up with exactly one copy
        // of the empty-state layout.
        mContainer.removeAllViews();
        // attachToRoot is true, so the layout's views become children of the container and the
        // lookups below search them.
        LayoutInflater.from(mContainer.getContext()).inflate(R.layout.shelf_empty_state, mContainer, true);
        mImageView = mContainer.findViewById(R.id.empty_library_icon);
        mTitleTextView = mContainer.findViewById(R.id.empty_library_text);
        mTipTextView = mContainer.findViewById(R.id.empty_library_tip);
        mEmptyLibraryButton = mContainer.findViewById(R.id.empty_library_button);
        mViewRecommendationsButton = mContainer.findViewById(R.id.empty_library_get_recommendations);
    }

    public CurrentReadsEmptyStateView setEmptyStateImage(@DrawableRes int res)
    {
        // -1 hides the icon; any other value is treated as a drawable resource, so 0 would still
        // be passed to setImageResource.
        if (res == -1)
        {
            mImageView.setVisibility(View.GONE);
        }
        else
        {
            mImageView.setImageResource(res);
            mImageView.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public CurrentReadsEmptyStateView setTitleText(String text)
    {
        // TextUtils.isEmpty is true for both null and "", so either hides the title.
        if(!TextUtils.isEmpty(text))
        {
            mTitleTextView.setText(text);
            mTitleTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            mTitleTextView.setVisibility(View.GONE);
        }

        return this;
    }

    public CurrentReadsEmptyStateView setTitleText(@StringRes int res)
    {
        if (res == -1)
        {
            mTitleTextView.setVisibility(View.GONE);
        }
        else
        {
            mTitleTextView.setText(res);
            mTitleTextView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CurrentReadsEmptyStateView setTitleText(@StringRes int res, Typeface typeface)
    {
        if (res == -1)
        {
            mTitleTextView.setVisibility(View.GONE);
        }
        else
        {
            mTitleTextView.setText(res);
            // The typeface is applied only when the title is shown; hiding leaves the earlier
            // typeface in place.
            mTitleTextView.setTypeface(typeface);
            mTitleTextView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CurrentReadsEmptyStateView setTipText(String text)
    {
        // Uses StringUtil rather than TextUtils, so which inputs count as empty depends on that
        // helper.
        if (!StringUtil.isEmpty(text))
        {
            mTipTextView.setText(text);
            mTipTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            mTipTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public CurrentReadsEmptyStateView setTipText(@StringRes int res)
    {
        if (res == -1)
        {
            mTipTextView.setVisibility(View.GONE);
        }
        else
        {
            mTipTextView.setText(res);
            mTipTextView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CurrentReadsEmptyStateView hideEmptyButton(Boolean hide)
    {
        // The parameter is a boxed Boolean, so passing null throws NullPointerException on
        // unboxing.
        if (hide)
        {
            mEmptyLibraryButton.setVisibility(View.GONE);
        }
        else
        {
            mEmptyLibraryButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CurrentReadsEmptyStateView setEmptyButton(@StringRes int res, View.OnClickListener listener)
    {
        // Hiding leaves any earlier click listener attached, and it works again as soon as the
        // button is shown.
        if (res == -1)
        {
            mEmptyLibraryButton.setVisibility(View.GONE);
        }
        else
        {
            mEmptyLibraryButton.setText(res);
            mEmptyLibraryButton.setVisibility(View.VISIBLE);
            mEmptyLibraryButton.setOnClickListener(listener);
        }
        return this;
    }

    public CurrentReadsEmptyStateView setEmptyButtonClickListener(View.OnClickListener listener)
    {
        // Always uses the browse-now label, so callers choose only the click action.
        return setEmptyButton(R.string.home_banner_browse_now, listener);
    }

    public CurrentReadsEmptyStateView setViewRecommendations(int buttonTitleResId, View.OnClickListener clickListener)
    {
        // Here 0, not -1, is the hide value: setViewRecommendations(0, l) hides the button and
        // ignores l.
        if (buttonTitleResId != 0)
        {
            mViewRecommendationsButton.setVisibility(View.VISIBLE);
            mViewRecommendationsButton.setText(buttonTitleResId);
            mViewRecommendationsButton.setOnClickListener(clickListener);
        }
        else
        {
            mViewRecommendationsButton.setVisibility(View.GONE);
        }

        return this;
    }
}
