/*
 * Runs a live search over the user's library: each change to the search text queries the content
 * provider and fills a grid adapter with the matching items. With no matches it shows an empty
 * state with a button that opens the store search instead. onCreate wires the injected
 * collaborators, the adapter, the fast scroller, the header and a broadcast receiver, and
 * onDestroy releases them. Library broadcasts and download-status events keep the visible results
 * current by re-running the search, redrawing the cards or replacing one card. Only one search is
 * in flight at a time, because each new search first disposes the previous one.
 */
package com.mirivio.android.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.LibraryGridViewAdapter;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.screens.tracker.ScreenProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.ui.fastscroller.FastScroller;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;

/**
 * Builds on the search suggestions screen but turns suggestions off and supplies its own layout,
 * hint text and analytics page. mQuery, mContentProvider, mAnalytics and ga4Analytics are not
 * declared here and come from the superclass chain.
 */
public class LiveSearchActivity extends SearchSuggestionsActivity implements ScreenProvider {

    /**
     * The injected fields are package-private so LiveSearchActivity_MembersInjector can assign
     * them, and they stay null until onCreate calls inject.
     */
    BooksCardViewPopulatorFactory mBooksCardViewPopulatorFactory;

    DeviceFactory mDeviceFactory;

    DownloadStatusPublisher mDownloadStatusPublisher;

    LibraryItemClickHandlerFactory mLibraryItemHandlerFactory;

    Navigation mNavigation;

    PageViewEmitter mPageViewEmitter;

    IRakutenMiscDelegate mRakutenMiscDelegate;

    IRakutenNavigationDelegate mRakutenNavigationDelegate;

    /**
     * Holds the one subscription to the fast scroller's scroll-done events; it is released in
     * onDestroy.
     */
    private final SerialDisposable mFastScrollerOnScrollDoneSubscription = new SerialDisposable();
    /**
     * Collects the download-status and per-item refresh subscriptions so onDestroy can dispose
     * them together; anything added after that dispose is disposed at once.
     */
    private final CompositeDisposable mOnDestroyDisposable = new CompositeDisposable();

    protected LibraryGridViewAdapter adapter;

    private FastScroller mFastScroller;
    private AutoSpanGridView gridView;
    private TextView listViewEmptyStateText;
    private View listViewEmptyStateButton;
    private ProgressBar progressBar;

    /**
     * The pending library search, disposed by cancelCurrentSearchTasks before each new search and
     * on reset or destroy.
     */
    private Disposable currentSearchTask;
    /**
     * Keeps connection error dialogs from stacking: it is set just before a dialog is shown and
     * cleared by that dialog's callback.
     */
    private boolean isDialogShowing;
    /**
     * Handles the four actions registered in onCreate. A removed volume needs a fresh search so it
     * drops out of the results, a closed or archived book only needs its card redrawn, and a
     * progress change replaces only the card whose id the intent carries.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if ("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction".equals(action)) {
                // Update the search results if a volume item has been removed from the library
                if (mQuery.length() >= 1) {
                    doLiveSearch(mQuery);
                }
            }
            else if (Helper.equalsAny(
                action,
                new String[]{"com.mirivio.android.BookClosed",
                    "com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction"})) {
                adapter.notifyDataSetChanged();
            }
            else if ("com.mirivio.android.BookProgressChanged".equals(action)) {
                // Progress broadcasts without a content id are ignored, since no single card can
                // be matched.
                final String contentId = intent.getStringExtra("ContentID");
                if (!TextUtils.isEmpty(contentId)) {
                    updateContent(contentId);
                }
            }
        }


    };

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-reads both paddings because dimension resources can differ by configuration. The text
        // gets the outer padding on top, and the button gets the inner padding above and the outer
        // padding below.
        final int emptyStateInnerPadding = getResources().getDimensionPixelSize(R.dimen.live_search_empty_state_inner_padding);
        final int emptyStateOuterPadding = getResources().getDimensionPixelSize(R.dimen.live_search_empty_state_outer_padding);

        listViewEmptyStateText.setCompoundDrawablePadding(emptyStateInnerPadding);
        listViewEmptyStateText.setPadding(
            listViewEmptyStateText.getPaddingLeft(),
            emptyStateOuterPadding,
            listViewEmptyStateText.getPaddingRight(),
            listViewEmptyStateText.getPaddingBottom());
        listViewEmptyStateButton.setPadding(
            listViewEmptyStateButton.getPaddingLeft(),
            emptyStateInnerPadding,
            listViewEmptyStateButton.getPaddingRight(),
            emptyStateOuterPadding);
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.SEARCH_IN_LIBRARY;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the adapter is built, because mBooksCardViewPopulatorFactory
        // is used right away below.
        Application.getAppComponent().inject(this);

        // Each click builds a fresh click handler and passes it the clicked item cast to
        // LibraryItem; cards are populated with the search origin value for analytics.
        adapter = new LibraryGridViewAdapter(
            this,
            null,
            h -> mLibraryItemHandlerFactory.create(
                false,
                null,
                LiveSearchActivity.this
            ).onClick((LibraryItem) h),
            mBooksCardViewPopulatorFactory.create(
                this,
                ItemClickedOrigin.SEARCH.getAnalyticsValue()
            )
        );

        // Subscribes only after the adapter exists, because completed downloads call
        // adapter.notifyDataSetChanged.
        subscribeToDownloadStatusUpdates();


        gridView = this.findViewById(R.id.live_search_list_view);
        // setupFastScroller inspects the grid's adapter, so the adapter has to be set first.
        gridView.setAdapter(adapter);

        setupFastScroller();

        int spacing = getResources().getDimensionPixelSize(R.dimen.library_card_view_item_padding);
        PaddingItemDecoration decoration = new PaddingItemDecoration(spacing);
        // The same spacing is used for the grid's own padding and for the decoration between
        // items.
        gridView.setPadding(spacing, spacing, spacing, spacing);
        gridView.addItemDecoration(decoration);

        // setupSearchHeader registers a listener on gridView, so it has to follow the findViewById
        // above.
        setupSearchHeader();

        listViewEmptyStateText = this.findViewById(R.id.live_search_empty_state_text);
        listViewEmptyStateButton = this.findViewById(R.id.live_search_empty_state_button);
        progressBar = this.findViewById(R.id.search_progress_bar);
        initSearchButton(listViewEmptyStateButton);

        registerBroadcastReceiver(mReceiver,
            new IntentFilter("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction"),
            new IntentFilter("com.mirivio.android.BookClosed"),
            new IntentFilter("com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction"),
            new IntentFilter("com.mirivio.android.BookProgressChanged"));

        // Widget launches are tracked only on first creation, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            if (intent != null && intent.getBooleanExtra("FROM_WIDGET", false)) {
                mAnalytics.trackWidgetAction(intent.getStringExtra("WIDGET_TYPE"));
                ga4Analytics.trackWidgetAction(intent.getStringExtra("WIDGET_TYPE"));
            }
        }

        // Starts in the blank empty state, with no text and no store button.
        updateEmptyState(true);
    }

    @Override
    protected void onDestroy() {
        // Stops broadcasts and event streams before super.onDestroy, so no callback touches the
        // adapter or views afterwards.
        unregisterBroadcastReceivers(mReceiver);
        mOnDestroyDisposable.dispose();
        RxHelper.unsubscribe(mFastScrollerOnScrollDoneSubscription);
        cancelCurrentSearchTasks();
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        if (newText != null) {
            mQuery = newText.trim();
        }
        else {
            mQuery = "";
        }
        if (mQuery.length() >= 1) {
            doLiveSearch(mQuery);
        }
        else {
            resetLiveSearch();
        }

        return super.onQueryTextChange(newText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFastScroller != null) {
            mFastScroller.hideScrollbarOrDismissFte();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPageViewEmitter.onResume(this);
        // Re-runs an existing query so the results reflect library changes made while the screen
        // was paused.
        if (mQuery.length() >= 1) {
            doLiveSearch(mQuery);
        }
    }

    /**
     * Stores the term as the previous search term even when it is blank, then returns early for
     * whitespace-only text. Otherwise the search is composed with RxHelper.asyncToUiSingle. The
     * progress bar is shown on subscribe and hidden when a result or an error arrives.
     */
    protected void doLiveSearch(final String newText) {
        cancelCurrentSearchTasks();

        SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_SEARCH_TERM.put(newText);

        if (StringUtil.INSTANCE.isEmptyOrWhitespace(newText)) {
            return;
        }

        currentSearchTask = Single
            .fromCallable(() -> {
                // Run search job off the main thread
                return mContentProvider.getLibrarySearchResults(newText);
            })
            .compose(RxHelper.asyncToUiSingle())
            .doOnSubscribe(
                disposable -> progressBar.setVisibility(View.VISIBLE)
            )
            .doOnError(
                e -> progressBar.setVisibility(View.GONE)
            )
            .subscribe(results -> {
                final boolean emptyQuery = TextUtils.isEmpty(newText);

                // Clears the adapter first so each result set replaces the previous one instead of
                // being appended to it.
                adapter.clear();

                // Null and empty results are treated alike and show the no-results state.
                if (results == null || results.isEmpty()) {
                    updateEmptyState(emptyQuery);
                }
                else {
                    for (final LibraryItem content : results) {
                        adapter.add(content);
                    }
                }

                progressBar.setVisibility(View.GONE);
            }, RxHelper.errorAction(LiveSearchActivity.class.getSimpleName(), "Error getting search results"));
    }

    /**
     * Refreshes one card in place. A position of -1 means the item is not among the results, so
     * nothing happens; nothing happens either if the provider returns no item. Otherwise the old
     * card is removed by id and the fresh item is inserted at the same position.
     */
    @SuppressWarnings("unchecked")
    void updateContent(final String contentId) {
        mOnDestroyDisposable.add(
            Single
                .fromCallable(
                    () -> (adapter.getItemPositionById(contentId))
                )
                .filter(integer -> integer > -1)
                .map(integer -> Pair.create(integer, mContentProvider.<LibraryItem> getLibraryItem(contentId)))
                .filter(pair -> pair.second != null)
                .compose(RxHelper.<Pair<Integer, LibraryItem>>asyncToUiMaybe())
                .subscribe(pair -> {
                    adapter.removeItem(h -> pair.second.getId().equals(h.getId()));
                    adapter.add(pair.first, pair.second);
                }, RxHelper.errorAction(LiveSearchActivity.class.getSimpleName(), "Error while adding content to adapter"))
        );
    }

    private void setupSearchHeader() {
        View headerView = this.findViewById(R.id.live_search_header);

        // The "found in library" heading is hidden only when the screen is narrower than 600dp and
        // the locale is not English.
        if (!mDeviceFactory.isSmallestWidth600dp(this) && !mDeviceFactory.isLocaleEnglish()) {
            View foundInLibraryView = headerView.findViewById(R.id.found_in_library_heading);
            foundInLibraryView.setVisibility(View.GONE);
        }

        headerView.findViewById(R.id.search_in_store_button).setOnClickListener(v -> performSearchInStore());
        // The header is visible only while the grid has no data. The toolbar loses its elevation
        // while the header is visible and regains it when results appear.
        gridView.setEmptyStateListener(hasData -> {
            headerView.setVisibility(hasData ? View.GONE : View.VISIBLE);
            getSupportActionBar().setElevation(hasData ? getResources().getDimensionPixelSize(R.dimen.toolbar_elevation) : 0);
        });
    }

    private void setupFastScroller() {
        // The fast scroller is wired up only if the adapter implements its interface; otherwise
        // mFastScroller stays null, which onPause checks for.
        if (gridView.getAdapter() instanceof FastScroller.AdapterInterface) {
            mFastScroller = this.findViewById(R.id.fast_scroller);
            mFastScrollerOnScrollDoneSubscription
                .set(mFastScroller.onScrollDoneEvents()
                    .subscribe(
                        ignored -> {
                            mAnalytics.trackQuickScrollDrag(AnalyticsPageView.SEARCH_LIBRARY, null);
                            ga4Analytics.trackQuickScrollDrag(AnalyticsPageView.SEARCH_LIBRARY);
                        },
                        RxHelper.errorAction(getClass().getSimpleName(), "Error tracking quick scroll in search")
                    ));
            ((FastScroller.AdapterInterface) gridView.getAdapter()).setFastScroller(mFastScroller);
        }
    }

    /**
     * With emptyQuery true it shows a blank state with no text, icon or button. With false it
     * shows the no-results text, a search icon above it if the boolean resource enables one, and
     * the store button. Either way it hides the progress bar.
     */
    private void updateEmptyState(final boolean emptyQuery) {
        if (gridView.getEmptyStateView() == null) {
            // The empty state view is attached lazily on first use
            gridView.setEmptyStateView(this.findViewById(R.id.live_search_empty_state));

            listViewEmptyStateText.setVisibility(View.VISIBLE);
        }

        if (emptyQuery) {
            listViewEmptyStateText.setText("");
            listViewEmptyStateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            listViewEmptyStateText.setCompoundDrawablePadding(0);
            listViewEmptyStateButton.setVisibility(View.GONE);
        }
        else {
            final boolean showSearchIcon = getResources().getBoolean(R.bool.live_search_show_search_icon);
            final VectorDrawableCompat searchIcon =
                VectorDrawableCompat.create(getResources(), R.drawable.empty_state_search, null);
            // The second argument of setCompoundDrawablesWithIntrinsicBounds is the top drawable,
            // so the icon sits above the text.
            listViewEmptyStateText.setCompoundDrawablesWithIntrinsicBounds(null
                , showSearchIcon ? searchIcon : null, null, null);
            listViewEmptyStateText.setText(R.string.live_search_no_results);
            listViewEmptyStateText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.live_search_empty_state_inner_padding));
            listViewEmptyStateButton.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows a connection error dialog on failed downloads and refreshes the results on completed ones
     */
    private void subscribeToDownloadStatusUpdates() {
        // Events are buffered under backpressure and handled on the main thread. A failure shows a
        // dialog only when this screen is displayed and no dialog is already up.
        mOnDestroyDisposable.add(mDownloadStatusPublisher.observe()
            .onBackpressureBuffer()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(downloadEvent -> {
                if (downloadEvent.getQueueStatus() == DownloadStatus.FAILED) {
                    if (!isDialogShowing && isCurrentlyDisplayed()) {
                        isDialogShowing = true;
                        DialogFactory.getConnectionErrorDialog(this, () -> isDialogShowing = false, false).show(this);
                    }
                }
                if (downloadEvent.getQueueStatus() == DownloadStatus.COMPLETE) {
                    adapter.notifyDataSetChanged();
                }
            }, RxHelper.errorAction(getClass().getSimpleName(), "Error listening to download status updates")));
    }

    private void cancelCurrentSearchTasks() {
        RxHelper.unsubscribe(currentSearchTask);
    }

    /**
     * Clears the stored term, cancels any pending search and shows the blank empty state, so a
     * late result cannot refill the cleared grid.
     */
    private void resetLiveSearch() {
        SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_SEARCH_TERM.put("");
        cancelCurrentSearchTasks();
        updateEmptyState(true);
        adapter.clear();
    }

    private void initSearchButton(final View emptyStateButton) {
        TextView searchButton = emptyStateButton.findViewById(R.id.search_in_store_button);
        searchButton.setText(StringUtil.INSTANCE.getStringWithAppName(R.string.search_in_store));
        searchButton.setOnClickListener(v -> performSearchInStore());
    }

    private void performSearchInStore() {
        // When Google tax rules are enabled, a SearchResultActivity is opened over this screen
        // with the query. Otherwise the navigation search page is started and this screen animates
        // out and finishes.
        if (mDeviceFactory.shouldEnableGoogleTaxRules()) {
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("SEARCH_QUERY_INTENT_PARAM", mQuery);
            intent.putExtra("IS_CLOSE_BOOK", 1);

            startActivity(intent);
        }
        else {
            startActivity(mNavigation.createSearchPageIntent(this, mQuery));

            animateActivityOutAndFinish();
        }
    }

    @Override
    protected int getSearchHintText() {
        return R.string.search;
    }

    @Override
    protected int getSubContentLayoutId() {
        return R.layout.live_search_page;
    }

    @Override
    protected boolean shouldAllowSearchSuggestions() {
        // Suggestions are off because this screen shows live library results in their place.
        return false;
    }

    @Override
    public boolean isRewardableActivity() {
        return true;
    }
}
