/*
 * Shows store search results in a grid under the search box and suggestions list inherited from
 * SearchSuggestionsActivity. onCreate connects the RecyclerView, GridLayoutManager and
 * SearchResultAdapter to one SearchResultsProvider. doSearch resets that provider with the new
 * term, saves the term to history and asks for the first page, and onResultsLoaded then switches
 * between the grid and a no-results view. The adapter asks the same provider for more pages while
 * the user scrolls. The no-results view is created only on first need, and the column count (1 or
 * 2) is worked out again on each configuration change.
 */
package com.mirivio.android.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.SearchHistoryProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.populators.SearchCardViewPopulatorFactory;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

import javax.inject.Inject;

public class SearchResultActivity extends SearchSuggestionsActivity {
    protected RecyclerView mSearchResultsRecyclerView;
    protected GridLayoutManager mLayoutManager;
    protected SearchResultAdapter mAdapter;

    protected SearchResultsProvider mProvider;

    @Inject
    Navigation mNavigation;

    @Inject
    SearchCardViewPopulatorFactory mSearchCardViewPopulatorFactory;

    private ProgressBar mProgressBar;
    private View mMainEmptyState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before mSearchCardViewPopulatorFactory is used to build the
        // adapter below, and before mNavigation is used in onItemClick.
        Application.getAppComponent().inject(SearchResultActivity.this);

        mProgressBar = findViewById(R.id.search_progress_bar);
        mSearchResultsRecyclerView = findViewById(R.id.results_recycler_view);
        mSearchResultsRecyclerView.setHasFixedSize(true);

        // The adapter and doSearch share this one provider, so resetting it in doSearch also
        // empties what the grid shows.
        mProvider = new SearchResultsProvider();
        mLayoutManager = new GridLayoutManager(this, getSpanCount(), RecyclerView.VERTICAL, false);

        mSearchResultsRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SearchResultAdapter(this, mProvider, this::onItemClick,
                mSearchCardViewPopulatorFactory.create(this));
        mSearchResultsRecyclerView.setAdapter(mAdapter);
        int gridPadding = getResources().getDimensionPixelSize(R.dimen.library_card_view_item_padding);
        PaddingItemDecoration spaceDecoration = new PaddingItemDecoration(gridPadding);
        mSearchResultsRecyclerView.addItemDecoration(spaceDecoration);
        mProgressBar.setVisibility(View.GONE);
        // When mQuery is empty, setEmptyStateVisible(true) keeps the no-results view hidden. That
        // view appears only once a query has returned nothing.
        setEmptyStateVisible(true);

        // The extra defaults to -1 when absent. The FTE search page view is tracked only when the
        // extra is exactly 1 and the user is anonymous.
        if(getIntent().getIntExtra("IS_CLOSE_BOOK", -1) == 1 && Application.getAppComponent().userProvider().isAnonymousUser()){
            mAnalytics.trackPageView(AnalyticsPageView.FTE_Search);
            ga4Analytics.trackPageView(AnalyticsPageView.FTE_Search);
        }

    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        if (mSearchTextView != null) {
            // Focusing the search box shows the suggestions list again on top of the results.
            mSearchTextView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    mSearchSuggestionsRecyclerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    protected View getMainEmptyStateView(ViewGroup parent) {
        // Inflating with attachToRoot true adds the layout to parent, and the returned view is the
        // empty_state child found inside it. The cast assumes that child is a TextView.
        View v = getLayoutInflater().inflate(R.layout.store_search_empty_state, parent, true).findViewById(R.id.empty_state);
        TextView tv = (TextView) v;
        tv.setText(R.string.store_search_no_results);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, VectorDrawableCompat.create(getResources(), R.drawable.empty_state_search, null), null, null);
        return v;
    }

    /**
     * Opens the information page for the tapped card's content, using its id, type and
     * cross-revision id.
     */
    protected void onItemClick(ContentHolderInterface cardView) {
        Content content = cardView.getContent();
            mNavigation.goToInformationPageForNewFTE(this, content.getId(), content.getType(), content.getCrossRevisionId(), AnalyticsPageView.SEARCH_LIBRARY_AND_STORE.getUrl(), Origin.NOT_APPLICABLE);

    }

    /**
     * Order matters here. setSearchTerm resets the provider before notifyDataSetChanged, so old
     * results disappear before the new load starts. super.doSearch runs last in every branch,
     * including the offline and empty-query paths.
     */
    @Override
    protected void doSearch(String query) {
        mQuery = query;
        mProvider.setSearchTerm(query);
        mSearchView.setQuery(mQuery, false);
        if (!TextUtils.isEmpty(mQuery)) {
            if (Application.getAppComponent().connectionUtil().isConnected()) {
                mAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.VISIBLE);
                setEmptyStateVisible(false);
                if (shouldAllowSearchSuggestions()) {
                    // shouldAllowSearchSuggestions is always true here, so every non-empty query
                    // made while online is saved with the current date.
                    SearchHistoryProvider.getInstance().addToSearchHistory(mQuery, DateUtil.getStandardDate());
                }
                mProvider.loadMore(new PagedNetworkProvider.Callback() {
                    @Override
                    void handleMessage() {
                        onResultsLoaded();
                    }
                });
            } else {
                // With no connection, the search is not run. The error dialog is shown with finish
                // as its callback, which closes this screen.
                DialogFactory.getConnectionErrorDialog(this, this::finish, false).show(this);
            }
        } else {
            mProgressBar.setVisibility(View.GONE);
            setEmptyStateVisible(true);
        }
        super.doSearch(query);
    }

    /**
     * Called when a page arrives. For example, if the first page comes back with 0 items, the
     * no-results view is shown and the no-results page view is tracked. If it has 25 items, the
     * grid shows them.
     */
    protected void onResultsLoaded() {
        mProgressBar.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        if (mProvider.size() == 0) {
            setEmptyStateVisible(true);
            mAnalytics.trackPageView(AnalyticsPageView.FTE_SearchNoResults);
            ga4Analytics.trackPageView(AnalyticsPageView.FTE_SearchNoResults);
        } else {
            setEmptyStateVisible(false);
        }
    }

    /**
     * There are three cases. Visible with an empty query hides the view. Visible with a query
     * creates the view if needed and shows it. Not visible hides it. Helper.setViewVisibility is
     * called even while mMainEmptyState is still null.
     */
    private void setEmptyStateVisible(boolean visible) {
        if (visible && TextUtils.isEmpty(mQuery) ) {
            Helper.setViewVisibility(mMainEmptyState, View.GONE);
        } else if (visible) {
            if (mMainEmptyState == null) {
                // Built only once, inside sub_container, and reused by every later call.
                ViewGroup subContainer = findViewById(R.id.sub_container);
                mMainEmptyState = getMainEmptyStateView(subContainer);
            }
            Helper.setViewVisibility(mMainEmptyState, View.VISIBLE);
        } else {
            Helper.setViewVisibility(mMainEmptyState, View.GONE);
        }
    }

    private int getSpanCount() {
        DeviceUtil du = Application.getAppComponent().deviceUtil();
        // Two columns are used only on a device that is at least 800dp at its smallest width and
        // is in landscape. A phone in landscape, for example, still gets 1 column.
        boolean shouldUseTwoColumns = Application.getAppComponent().deviceFactory().isSmallestWidth800dp(this)
                && du.isLandscape();
        return shouldUseTwoColumns ? 2 : 1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int gridPadding = getResources().getDimensionPixelSize(R.dimen.library_card_view_item_padding);
        int sidePadding = getResources().getDimensionPixelSize(R.dimen.anonymous_search_side_padding);
        // This side padding is applied only after a configuration change, not in onCreate.
        mSearchResultsRecyclerView.setPadding(sidePadding, gridPadding, sidePadding, gridPadding);
        mLayoutManager.setSpanCount(getSpanCount());
    }

    @Override
    protected int getSubContentLayoutId() {
        return R.layout.store_search_result;
    }

    @Override
    protected boolean shouldAllowSearchSuggestions() {
        return true;
    }
}
