/*
 * Runs a three-page first-time tutorial for the reading tap zones (right, left, centre) on top of
 * BaseFullScreenFTEActivity; skipping and completing both close it and report to both analytics
 * trackers.
 */
package com.mirivio.android.reading.epub3;

import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.screens.BaseFullScreenFTEActivity;

import java.util.ArrayList;
import java.util.List;

public class ReadingExperienceFullScreenFTEActivity extends BaseFullScreenFTEActivity {

    @Override
    protected void updateButtons() {
        super.updateButtons();
        // INVISIBLE rather than GONE keeps the done button's layout space while it is hidden,
        // until the final page has been seen.
        mFTEDone.setVisibility(mHasSeenFinalScreen ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onFTESkip() {
        finish();
        mAnalytics.trackFteRxFteSkip();
        ga4Analytics.trackFteRxFteSkip();
    }

    @Override
    public void onFTECompleted() {
        finish();
        mAnalytics.trackFteRxFteFinished();
        ga4Analytics.trackFteRxFteFinished();
    }

    @Override
    public List getPageDataHolderList() {
        // List order is the order the pages are shown.
        List<PageDataHolder> pages = new ArrayList<PageDataHolder>(3);
        pages.add(new PageDataHolder(R.drawable.fte_page_right, 0, R.string.reading_controls_fte_tap_right));
        pages.add(new PageDataHolder(R.drawable.fte_page_left, 0, R.string.reading_controls_fte_tap_left));
        pages.add(new PageDataHolder(R.drawable.fte_tap_center, 0, R.string.reading_controls_fte_tap_center));
        return pages;
    }

}
