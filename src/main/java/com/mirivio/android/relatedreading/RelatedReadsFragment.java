/*
 * Shows a grid of related titles or, when the launching intent has a true "shouldShowCrossSell"
 * extra, of cross-sell titles. onActivityCreated injects the dependencies and then asks the
 * provider to fetch results keyed by intent extras. The provider calls back into setAdapter, which
 * hides the loading view and appends each item to the adapter. The same flag picks the analytics
 * page, the URL given to the adapter and the origin given to the adapter, so all three depend on
 * the hosting activity's intent. The provider subscription is released in onDestroy.
 */
package com.mirivio.android.relatedreading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.screens.NativeStoreListAdapter;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory;

import java.util.List;

import javax.inject.Inject;

public class RelatedReadsFragment extends StoreTabFragment {

    @Inject
    NativeStorePopulatorFactory mNativeStorePopulatorFactory;
    @Inject
    RelatedReadsCrossSellProvider mRelatedReadsCrossSellProvider;
    @Inject
    Analytics mAnalytics;
    @Inject
    RatingStarsLevelListProvider mRatingStarsLevelListProvider;
    @Inject
    GA4Analytics ga4Analytics;

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_grid_view;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return getAnalyticsScreenName();
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection comes first so the fields are set before the base class setup and the provider
        // call below run.
        Application.getAppComponent().inject(this);
        super.onActivityCreated(savedInstanceState);

        setupRelatedReadsCrossSell();
    }

    /**
     * Callback target for the provider: the raw List is cast to List<Content> element by element.
     * If the fragment is no longer added, the results are dropped, so getActivity() is never
     * dereferenced after detach.
     */
    void setAdapter(List volumes) {
        if (isAdded()) {
            getActivity().findViewById(R.id.library_shelf_loading_state).setVisibility(View.GONE);
            //noinspection unchecked
            for (Content volume : (List<Content>) volumes) {
                getAdapter().add(volume);
            }
        }
    }

    @Override
    protected BaseContentListAdapter initAdapter() {
        return new NativeStoreListAdapter(getActivity(),
                mNativeStorePopulatorFactory.create(getActivity()),
                shouldShowCrossSell() ? Origin.CROSS_SELL : Origin.RELATED_READS,
                getAnalyticsScreenName().getUrl(),
                mAnalytics,
                mRatingStarsLevelListProvider,
                ga4Analytics);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the subscription that setupRelatedReadsCrossSell started on the provider.
        mRelatedReadsCrossSellProvider.unsubscribe();
    }

    private void setupRelatedReadsCrossSell() {
        final Intent launchIntent = getActivity().getIntent();
        // "CrossRevisionId" is read in both modes and is passed as the content id in cross-sell
        // and as the first argument in related reads.
        String contentId = launchIntent.getStringExtra("CrossRevisionId");
        if (shouldShowCrossSell()) {
            String groupId = launchIntent.getStringExtra("RelatedGroupId");
            ContentType contentType = (ContentType) launchIntent.getSerializableExtra("ContentType");
            mRelatedReadsCrossSellProvider.setupCrossSell(
                    volumes -> setAdapter((List) volumes),
                    groupId,
                    contentId,
                    contentType
            );
        } else {
            // In related reads mode the group id comes from the "ContentID" extra, not from
            // "RelatedGroupId".
            String groupId = launchIntent.getStringExtra("ContentID");
            mRelatedReadsCrossSellProvider.setupRelatedReads(
                    volumes -> setAdapter((List) volumes),
                    contentId,
                    groupId
            );
        }
    }

    private AnalyticsPageView getAnalyticsScreenName() {
        final Intent launchIntent = getActivity().getIntent();
        if (shouldShowCrossSell()) {
            ContentType contentType = (ContentType) launchIntent.getSerializableExtra("ContentType");
            // Any type other than Volume, including a missing extra (null), maps to the audiobook
            // cross-sell page.
            return contentType == ContentType.Volume ? AnalyticsPageView.CROSS_SELL_BOOK : AnalyticsPageView.CROSS_SELL_AUDIOBOOK;
        } else {
            return AnalyticsPageView.RELATED_READS;
        }
    }

    private boolean shouldShowCrossSell() {
        // Defaults to false when the extra is absent, so related reads is the default mode. The
        // fragment must be attached, because getActivity() is dereferenced.
        return getActivity().getIntent().getBooleanExtra("shouldShowCrossSell", false);
    }
}
