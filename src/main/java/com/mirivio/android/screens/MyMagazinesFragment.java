/*
 * Magazine library screen built on the shelf pager with a single magazines tab. The tab strip is
 * hidden since there is only one tab, and screen tracking is turned off.
 */
package com.mirivio.android.screens;

import android.os.Bundle;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.providers.tags.DefaultTagIds;

import java.util.Arrays;
import java.util.List;

public class MyMagazinesFragment extends ShelfPagingFragment {

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The strip must already exist here, since it is hidden before super.onViewCreated runs.
        mSlidingTabStrip.setVisibility(View.GONE);
        super.onViewCreated(view, savedInstanceState);
    }

    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.NO_TRACKING;
    }

    public String getTitle() {
        return Application.getContext().getString(R.string.my_magazines);
    }

    @Override
    protected List getShelfIdList() {
        return Arrays.asList(DefaultTagIds.MAGAZINES_TAB);
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }
}
