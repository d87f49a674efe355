/*
 * Shows every review for one content item in a swipe-to-refresh list, with a sort menu, a
 * write-review button and an empty state. onCreate reads the item and the caller's own review from
 * the launching intent, then starts loadReviewsForVolume. That method fetches up to 100 reviews,
 * either synced remotely or read from saved storage, and fills ReviewsListAdapter. The current
 * ReviewSort is shared by the load, the re-sort and the menu, and it is persisted through
 * mSettingsHelper. A broadcast receiver reloads saved reviews whenever a review is posted or
 * deleted.
 */
package com.mirivio.android.reviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.collect.HashBiMap;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Review;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;
import com.mirivio.android.views.recycler.EmptyStateRecyclerView;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

public class ReviewsListActivity extends AbstractContentFadeInActivity {

    /**
     * Links each sort menu row id to its ReviewSort both ways; HashBiMap rejects a second key with
     * an equal value, so every entry must name a distinct sort for inverse() to work in
     * onPrepareOptionsMenu.
     */
    private static final HashBiMap<Integer, ReviewSort> menuIdToSortType = HashBiMap.create(4);
    static {
        menuIdToSortType.put(R.id.list_reviews_most_helpful_row, ReviewSort.MOST_LIKES);
        menuIdToSortType.put(R.id.list_reviews_most_recent_row, ReviewSort.MOST_RECENT);
        menuIdToSortType.put(R.id.list_reviews_highest_rated_row, ReviewSort.BEST_RATINGS);
        menuIdToSortType.put(R.id.list_reviews_lowest_rated_row, ReviewSort.WORST_RATING);
    }
    /**
     * Read from the "ContentID" extra; used both to look up the content and to query its reviews.
     */
    private String volumeID;
    private ContentType contentType;
    private EmptyStateRecyclerView recyclerView;
    private ReviewsListAdapter adapter;
    private SwipeRefreshLayout pullToRefreshLayout;
    private View spinner;
    /**
     * Starts as the caller's total, but after each load it holds how many reviews were loaded, at
     * most 100; the title, empty state and scroll helper read it.
     */
    private int reviewCount;
    private TextView emptyStateView;
    /**
     * The signed-in user's own review, or null when there is none or it is not yet known; it is
     * passed on when the write button opens the editor.
     */
    private Review userReview;
    /**
     * Sort order used by both load methods; it is loaded from settings in onCreate and replaced
     * from the menu.
     */
    private ReviewSort reviewSort;
    private FloatingActionButton writeReviewButton;
    private ListDropShadowTopNavHelper scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before super.onCreate, so the fields are set by the time the base
        // class setup runs; a missing total defaults to 0 and a missing fetch flag to false.
        volumeID = getIntent().getStringExtra("ContentID");
        contentType = (ContentType) getIntent().getSerializableExtra("ContentType");
        userReview = (Review) getIntent().getSerializableExtra("MY_REVIEW_KEY");
        reviewCount = getIntent().getIntExtra("EXTRA_TOTAL_REVIEWS", 0);

        // False means the first load reads saved reviews only, and true means it tries a remote
        // sync first.
        boolean fetchRemote = getIntent().getBooleanExtra("EXTRA_FETCH_REMOTE", false);
        super.onCreate(savedInstanceState);

        mAnalytics.trackPageView(AnalyticsPageView.RATE_REVIEW_ALL_REVIEW);
        ga4Analytics.trackPageView(AnalyticsPageView.RATE_REVIEW_ALL_REVIEW);

        setSupportActionBar(findViewById(R.id.all_reviews_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.reviews_title_none);
        writeReviewButton = findViewById(R.id.write_review_fab);
        writeReviewButton.setOnClickListener(v -> ReviewHelper.INSTANCE.startWriteReview(ReviewsListActivity.this, ReviewsListActivity.this.volumeID, ReviewsListActivity.this.contentType, ReviewsListActivity.this.userReview, false));

        recyclerView = findViewById(R.id.reviews_recylcer_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(ReviewsListActivity.this, LinearLayoutManager.VERTICAL, false));
        final int bottomItemPadding = getResources().getDimensionPixelSize(R.dimen.ratings_list_bottom_item_padding);
        // Each item keeps the decoration's base offsets, but its bottom offset is then replaced:
        // only the last adapter position gets extra bottom padding, and every other item gets 0.
        PaddingItemDecoration paddingItemDecoration = new PaddingItemDecoration(0, 0, getResources().getDimensionPixelSize(R.dimen.raintgs_list_item_padding), 0) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                // With 12 items, only position 11 matches 12 - 1 and receives bottomItemPadding.
                if (lp.getViewAdapterPosition() == state.getItemCount() - 1) {
                    outRect.bottom = bottomItemPadding;
                } else {
                    outRect.bottom = 0;
                }
            }
        };
        recyclerView.addItemDecoration(paddingItemDecoration);
        this.emptyStateView = findViewById(R.id.emptystate);
        // The empty-state text differs depending on whether review actions are allowed for the
        // current user.
        emptyStateView.setText(ReviewHelper.INSTANCE.allowReviewAction() ? R.string.reviews_list_empty_state_text : R.string.reviews_list_empty_state_anonymous_text);

        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);
        pullToRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A pull always asks for a remote sync and does not look up the user's review again; when
        // offline, the refresh indicator is stopped at once and an error dialog is shown, while
        // the load still runs.
        pullToRefreshLayout.setOnRefreshListener(() -> {
            loadReviewsForVolume(false, ReviewHelper.INSTANCE.allowReviewAction());
            if(!Application.getAppComponent().liveContentRepository().isConnected()) {
                ReviewsListActivity.this.pullToRefreshLayout.setRefreshing(false);
                DialogFactory.getErrorDialog(ReviewsListActivity.this, ReviewsListActivity.this.getString(R.string.rate_review_no_internet_connection)).show(ReviewsListActivity.this);
            }
        });

        spinner = findViewById(R.id.review_list_page_spinner);
        spinner.setVisibility(View.VISIBLE);

        reviewSort = mSettingsHelper.getSortOrderReviewsList();

        // Without a review from the caller, the user's review is fetched after the list loads, if
        // review actions are allowed; the write button stays hidden until that lookup returns.
        if (userReview == null) {
            loadReviewsForVolume(!fetchRemote, ReviewHelper.INSTANCE.allowReviewAction());
        } else {
            // if we get here, we don't have to load the user review
            loadReviewsForVolume(!fetchRemote, false);
            setReviewButtonVisible(true);
        }

        if(!Application.getAppComponent().liveContentRepository().isConnected()) {
            DialogFactory.getErrorDialog(ReviewsListActivity.this, getString(R.string.rate_review_no_internet_connection)).show(ReviewsListActivity.this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.ReviewPostedAction");
        filter.addAction("com.mirivio.android.ReviewDeletedAction");
        // Registered here and removed in onDestroy, so reloads only happen while this activity
        // exists.
        registerBroadcastReceiver(receiver, new IntentFilter[]{filter});
    }

    /**
     * Builds the entry animation for the list: each row fades in from transparent while sliding up
     * from one row height below its place, both over 200 ms together.
     */
    private LayoutAnimationController createReviewEntryAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        int fadeDuration = 200;
        int slideDuration = 200;
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(fadeDuration);
        animationSet.addAnimation(alphaAnimation);

        int fromXType = Animation.RELATIVE_TO_SELF;
        float fromXValue = 0.0f;
        int toXType = Animation.RELATIVE_TO_SELF;
        float toXValue = 0.0f;
        int fromYType = Animation.RELATIVE_TO_SELF;
        float fromYValue = 1.f; // start one item height below its place
        int toYType = Animation.RELATIVE_TO_SELF;
        float toYValue = 0.0f;
        Animation translateAnimation = new TranslateAnimation(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        translateAnimation.setDuration(slideDuration);
        animationSet.addAnimation(translateAnimation);

        // A delay of 0.5 starts each child half an animation length after the previous one, so
        // rows begin 100 ms apart.
        return new LayoutAnimationController(animationSet, 0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceivers(receiver);
    }

    /**
     * Hides the write button while the user's review is fetched, then stores the result, possibly
     * null, and shows the button again.
     */
    private void loadUserReviewForVolume() {
        setReviewButtonVisible(false);

        new AsyncResultTask<Review>() {
            @Override
            protected Review createResult() {
                return ReviewsProvider.getInstance().getUserReviewForVolume(volumeID);
            }

            @Override
            protected void onPostExecute(Review result) {
                userReview = result;
                setReviewButtonVisible(true);
            }
        }.submit();
    }

    /**
     * Loads reviews and rebuilds the list. fetchFromLocal skips the remote sync. findUserReview
     * chains loadUserReviewForVolume once the list result arrives.
     */
    private void loadReviewsForVolume(boolean fetchFromLocal, boolean findUserReview) {

        new AsyncResultTask<ReviewsList>() {
            @Override
            protected ReviewsList createResult() {
                Content content = mContentProvider.getContent(volumeID, contentType);
                ReviewsList reviewsList = null;
                // When the sync is skipped or returns null, the saved reviews are used instead,
                // and their header numbers are taken from the content record.
                if (!fetchFromLocal) {
                    reviewsList = ReviewsProvider.getInstance().syncReviewsForVolume(content, 100, reviewSort);
                }
                if (reviewsList == null) {
                    reviewsList = ReviewsProvider.getInstance().getSavedReviewsForVolume(volumeID, reviewSort, 100);
                    reviewsList.setAvgRating(content.getRating());
                    reviewsList.setNumRatings(content.getNumRatings());
                }
                return reviewsList;
            }

            @Override
            protected void onPostExecute(ReviewsList result) {
                if (findUserReview) {
                    loadUserReviewForVolume();
                }
                // The adapter, layout animation and scroll helper are created only on the first
                // result. Later loads reuse the adapter and only refresh its current date.
                if (adapter == null) {
                    adapter = new ReviewsListAdapter(ReviewsListActivity.this, new DefaultSentimentListener());
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutAnimation(createReviewEntryAnimation());
                    scrollListener = new ListDropShadowTopNavHelper(ReviewsListActivity.this, null, recyclerView, R.id.review_list_go_top_btn, R.id.review_list_drop_shadow) {
                        @Override
                        protected int getListSize() {
                            // The list size is read from reviewCount each time it is needed, so it
                            // follows later loads and re-sorts.
                            return reviewCount;
                        }
                    };
                } else {
                    adapter.setCurrentDate(DateUtil.getStandardDate());
                }
                // The list is cleared before new rows are added, so a reload replaces rows instead
                // of appending. A null result shows an empty list with no header, because the
                // rating count is 0.
                adapter.clear();
                if (result != null) {
                    adapter.addAll(result.getReviews());
                    adapter.setHeaderData(result.getAvgRating(), result.getNumRatings());
                    reviewCount = result.getReviews().size();
                } else {
                    reviewCount = 0;
                    adapter.setHeaderData(0, 0);
                }
                // The helper only exists after the first result, hence the null check.
                if (reviewCount == 0 && scrollListener != null) {
                    scrollListener.hide();
                }
                Helper.setViewVisibility(emptyStateView, (reviewCount == 0) ? View.VISIBLE : View.GONE);
                updateActionBarTitle(reviewCount);
                // The spinner and the pull indicator are both stopped on every completed load,
                // with or without reviews.
                spinner.setVisibility(View.GONE);
                pullToRefreshLayout.setRefreshing(false);
            }
        }.submit();
    }

    /**
     * Re-sorts using saved reviews only, with no network call. The header and title keep their
     * values, and the result is ignored if no load has created the adapter yet.
     */
    private void sortReviewsForVolume() {

        new AsyncResultTask<ReviewsList>() {
            @Override
            protected ReviewsList createResult() {
                return ReviewsProvider.getInstance().getSavedReviewsForVolume(volumeID, reviewSort, 100);
            }

            @Override
            protected void onPostExecute(ReviewsList result) {
                if (result != null && adapter != null) {
                    adapter.clear();
                    adapter.addAll(result.getReviews());
                    reviewCount = result.getReviews().size();
                }
            }
        }.submit();
    }

    private void updateActionBarTitle(int count) {
        getSupportActionBar().setTitle(getString(R.string.reviews_title, count));
    }

    private void setReviewButtonVisible(boolean isVisible) {
        writeReviewButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A posted review comes with the new review in its extras, and a deletion clears it. Either
     * way, saved reviews are reloaded without looking the user's review up again.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.mirivio.android.ReviewPostedAction".equals(action) || "com.mirivio.android.ReviewDeletedAction".equals(action)) {
                if ("com.mirivio.android.ReviewPostedAction".equals(action)) {
                    userReview = (Review) intent.getSerializableExtra("MY_REVIEW_KEY");
                } else {
                    userReview = null;
                }
                loadReviewsForVolume(true, false);
            }
        }
    };

    @Override
    public String getTrackingPageName() {
        return "/ListReviewsPage";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.review_list_page_layout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort_option, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Maps the stored sort back to its menu row through the inverse map, then redraws that
        // row's title in the primary color to mark the active choice.
        int id = menuIdToSortType.inverse().get(mSettingsHelper.getSortOrderReviewsList());
        final MenuItem sortOption = menu.findItem(R.id.all_reviews_sort);
        MenuItem selectedItem = sortOption.getSubMenu().findItem(id);
        final String menuText = selectedItem.getTitle().toString();
        final CharSequence highlightedText = StringUtil.INSTANCE.highlightWholeString(menuText, new StringUtil.HighlightTextParams().color(getResources().getColor(R.color.primary_color)));
        selectedItem.setTitle(highlightedText);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that are not sort rows, such as Up, leave reviewSort unchanged, so no re-sort
        // happens and the item is passed to the superclass.
        ReviewSort prevSort = reviewSort;
        int id = item.getItemId();
        if (menuIdToSortType.containsKey(id)) {
            reviewSort = menuIdToSortType.get(id);
        }
        // The new choice is saved before re-sorting, so onPrepareOptionsMenu, which reads the
        // saved value, highlights the new row.
        if (reviewSort != prevSort) {
            mSettingsHelper.setSortOrderReviewsList(reviewSort);
            sortReviewsForVolume();
            invalidateOptionsMenu();    // recreates the menu so that the recently selected menu item will get highlighted
        }

        return super.onOptionsItemSelected(item);
    }

}
