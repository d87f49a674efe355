/*
 * Shows a swipeable first-time-experience sequence built from image, title and summary resources
 * that subclasses supply, with skip and done buttons and a page indicator. init inflates the
 * layout, wires the buttons to the abstract skip and completion hooks, fills the pager adapter
 * with one inflated view per PageDataHolder and registers a page listener. That listener tracks
 * the selected page and whether the final page was reached, which switches the buttons to their
 * finished state. An orientation change reruns init and restores the selected page.
 */
package com.mirivio.android.screens;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.ViewPager;

import com.mirivio.android.R;
import com.mirivio.android.databinding.ReadingExperienceControlsFteBinding;
import com.mirivio.android.library.DynamicPagerAdapter;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public abstract class BaseFullScreenFTEActivity extends KoboActivity {
    protected ViewPager mViewPager;
    protected View mSkip;
    protected CircleIndicator mPageIndicator;
    protected TextView mFTEDone;
    protected boolean mHasSeenFinalScreen = false;
    private DynamicPagerAdapter mPagerAdapter;
    private int mOrientation;
    private int mSelectedPage;
    ReadingExperienceControlsFteBinding layoutBinding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        mOrientation = getResources().getConfiguration().orientation;
        // The shown flag is saved as soon as the screen is created, before any page is viewed or
        // the user skips.
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_ANONYMOUS_FTE.put(Boolean.TRUE);
    }

    protected void init() {
        layoutBinding = ReadingExperienceControlsFteBinding.inflate(getLayoutInflater());
        setContentView(layoutBinding.getRoot());

        mPageIndicator = layoutBinding.circlePageIndicator;
        mViewPager = layoutBinding.viewPager;
        mSkip = layoutBinding.skipFte;
        mFTEDone = layoutBinding.doneFte;
        mSkip.setOnClickListener(v -> onFTESkip());
        layoutBinding.doneFte.setOnClickListener(v -> onFTECompleted());
        mPagerAdapter = new DynamicPagerAdapter();
        setupPagerViews();
        updateButtons();
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Reaching the last page sets mHasSeenFinalScreen, and nothing resets it, so
                // swiping back later keeps the finished button state. With 4 pages this fires at
                // position 3.
                if (position == mPagerAdapter.getCount() - 1) {
                    mHasSeenFinalScreen = true;
                }
                updateButtons();
                mSelectedPage = position;
                BaseFullScreenFTEActivity.this.onPageSelected(mSelectedPage);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
    }

    public abstract void onPageSelected(int position);

    protected void updateButtons() {
        // There is no else branch, so until the final page is reached the skip and done views keep
        // whatever state the layout gives them.
        if (mHasSeenFinalScreen) {
            mSkip.setVisibility(View.INVISIBLE);
            mFTEDone.setText(R.string.reading_controls_fte_got_it);
        }
    }

    protected abstract void onFTESkip();
    public abstract void onFTECompleted();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;
        // Only a real orientation change rebuilds the layout. init creates fresh views and a new
        // adapter, and mSelectedPage, which stays 0 until a page is selected, is reapplied
        // afterwards.
        if (newOrientation != mOrientation) {
            mOrientation = newOrientation;
            init();
            mViewPager.setCurrentItem(mSelectedPage);
        }
    }

    private void setupPagerViews() {
        mPagerAdapter.clear(mViewPager);
        // The list from getPageDataHolderList is cast without a check, so any element that is not
        // a PageDataHolder throws ClassCastException here.
        for (PageDataHolder page : (List<PageDataHolder>) getPageDataHolderList()) {
            mPagerAdapter.addView(createFTEView(page.mImageId, page.mTitleTextId, page.mSummaryTextId));
        }
    }

    private ViewGroup createFTEView(@DrawableRes int imageId, @StringRes int titleTextId, @StringRes int summaryTextId) {
        ViewGroup pageView = (ViewGroup) getLayoutInflater().inflate(R.layout.reading_experience_fte_page, mViewPager, false);
        ((ImageView) pageView.findViewById(R.id.fte_image)).setImageResource(imageId);
        TextView titleTextView = pageView.findViewById(R.id.fte_title_text);
        // A resource id of 0 means no text. The title is set to GONE so its space collapses, while
        // the summary below is only made INVISIBLE and keeps its space.
        if (titleTextId != 0) {
            titleTextView.setText(titleTextId);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        TextView textView = pageView.findViewById(R.id.fte_text);
        if (summaryTextId != 0) {
            textView.setText(summaryTextId);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        return pageView;
    }

    public abstract List getPageDataHolderList();

    public static class PageDataHolder {
        public int mImageId;
        public int mTitleTextId;
        public int mSummaryTextId;

        public PageDataHolder(@DrawableRes int imageId, @StringRes int titleTextId, @StringRes int summaryTextId) {
            mImageId = imageId;
            mTitleTextId = titleTextId;
            mSummaryTextId = summaryTextId;
        }
    }
}
