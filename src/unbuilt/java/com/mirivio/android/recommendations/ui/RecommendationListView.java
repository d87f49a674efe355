package com.mirivio.android.recommendations.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.recommendations.RecommendationsLoadListener;
import com.mirivio.android.recommendations.RecommendationsLoader;
import com.mirivio.android.screens.BaseContentListAdapter;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.RecommendsGridViewAdapter;
import com.mirivio.android.screens.TabViewType;
import com.mirivio.android.views.LibraryListHeader;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;

/**
 * A grid of recommendations that refreshes its loader when login, local-data, library-sync,
 * book-added or recommendations-changed broadcasts arrive.
 */
public class RecommendationListView extends RelativeLayout {
    private KoboActivity activity;
    private GridView gridView;
    private RecommendationsLoader loader;
    private RecommendsGridViewAdapter adapter;
    private String trackingUrlPrefix;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // This is false while a retrieval is running or for any other action. The value is
            // passed to the loader in every case.
            final boolean refresh = !loader.areRecsBeingRetrieved() &&
                    ("com.mirivio.android.ACTION_READER_LOGIN".equals(action) || 
                            "com.mirivio.android.helpers.LocalDataHelper.ClearLocalData".equals(action) || 
                            "com.mirivio.android.LibrarySyncFinishedAction".equals(action) ||
                            "com.mirivio.android.RecommendationsChangedAction".equals(action) ||
                            "com.mirivio.android.BookAddedToLibrary".equals(action));
            loader.setRecsDirty(refresh);
            // This refreshes at once only when the window has focus. Otherwise the loader's dirty
            // flag waits for refreshIfDirty, which RecommendationActivity calls from onResume.
            if (activity.hasWindowFocus()) {
                refreshIfDirty();
            }
        }
    };

    /**
     * Shows the header by default.
     */
    public RecommendationListView(KoboActivity activity, String trackingUrlPrefix) {
        this(activity, trackingUrlPrefix, true);
    }
    
    public RecommendationListView(KoboActivity activity, String trackingUrlPrefix, boolean showHeader) {
        super(activity);

        this.activity = activity;
        this.trackingUrlPrefix = trackingUrlPrefix;

        inflate(getContext(), R.layout.list_with_header_footer, this);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.parent);
        gridView = (GridView) rootView.findViewById(R.id.list_or_grid_view);
        adapter = new RecommendsGridViewAdapter(activity);
        // The adapter holds the URL it was given, so setTrackingUrlPrefix must pass it a new one.
        adapter.setTrackingURL(getTrackingUrl());
        gridView.setAdapter(adapter);

        if (showHeader) {
            // Index 0 puts the header above the grid. The scroll listener that drives the drop
            // shadow is attached only in this branch.
            LibraryListHeader header = (LibraryListHeader) inflate(getContext(), R.layout.library_list_header, null);
            header.setTitle(R.string.recommendations);
            rootView.addView(header, 0);
            ListDropShadowTopNavHelper topNavHelper = new ListDropShadowTopNavHelper(activity, this,
                    gridView,
                    R.id.shadow_divider,
                    R.id.swipe_list_bottom_nav_layout);
            topNavHelper.setSmoothScrollToTop(false);

            gridView.setOnScrollListener(topNavHelper);

        }
        // Loading starts at construction, not when the view is attached to a window.
        loader = new RecommendationsLoader(new RecommendationsLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadFinish(Iterable recommendations) {
                // Each load replaces what the grid showed.
                adapter.clear();
                for (Object recommendation : recommendations) {
                    adapter.add((ListItem) recommendation);
                }
            }
        }, Application.getAppComponent().contentProvider(), Application.getAppComponent().categoriesProvider());

        loader.loadRecommendations(false);
    }

    public BaseContentListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The adapter is updated too, since it keeps its own tracking URL.
     */
    public void setTrackingUrlPrefix(String trackingUrlPrefix) {
        this.trackingUrlPrefix = trackingUrlPrefix;
        adapter.setTrackingURL(getTrackingUrl());
    }

    /**
     * For example, the prefix "/Home" gives "/Home/AllRecommendationsPage". A null prefix becomes
     * "null/AllRecommendationsPage" through string concatenation.
     */
    public String getTrackingUrl() {
        return trackingUrlPrefix + "/AllRecommendationsPage";
    }
    
    /**
     * The column width follows the type, so switching types also changes the grid's cell size.
     */
    public void setViewType(TabViewType viewType) {
        adapter.setViewType(viewType);

        if (viewType == TabViewType.GridView) {
            gridView.setColumnWidth(activity.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_width));
        } else {
            gridView.setColumnWidth(activity.getResources().getDimensionPixelSize(R.dimen.list_view_cell_width));
        }
    }
    
    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }
    
    public void refreshIfDirty() {
        loader.refreshIfDirty();
    }

    public void markRecommendationsAsSeenWhenDisplayed() {
        loader.markRecommendationsAsSeenWhenDisplayed();
    }

    /**
     * The receiver is registered on attach and unregistered on detach, so broadcasts are handled
     * only while the view is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These actions must match the ones the receiver checks, or a broadcast never marks the
        // list dirty.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.ACTION_READER_LOGIN");
        filter.addAction("com.mirivio.android.helpers.LocalDataHelper.ClearLocalData");
        filter.addAction("com.mirivio.android.BookAddedToLibrary");
        filter.addAction("com.mirivio.android.RecommendationsChangedAction");
        filter.addAction("com.mirivio.android.LibrarySyncFinishedAction");

        // Make sure that we refresh the correct list when we log in and out
        activity.registerReceiver(receiver, filter);
    }    
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. It is caught and logged so detaching never crashes.
        try {
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.d(getClass().getName(), "Unable to unregister receiver", e);
        }
    }
}
