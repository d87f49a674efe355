/*
 * Shows library items, given as content ids in the launching intent, across one or more swipeable
 * tabs, and keeps them current. onCreate injects dependencies, reads the origin, sort type and ids
 * from intent extras, and hands them to a PileActivityPresenter. The presenter owns the tabs and
 * calls back into the package-private view methods here to build the pager, toggle the spinner,
 * drop empty tabs and show connection errors. A broadcast receiver forwards last-read changes to
 * the presenter, and onDestroy tears down the presenter, the receiver and the bottom navigation.
 */
package com.mirivio.android.screens.pile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.databinding.PileActivityLayoutBinding;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.DynamicPagerAdapter;
import com.mirivio.android.screens.ActivityBottomNav;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.GlobalNavBarStateEmitter;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandler;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PileActivity extends AppCompatKoboActivity {
    @Inject AudiobooksFeature mAudiobooksFeature;
    @Inject Navigation mNavigation;
    @Inject DownloadStatusPublisher mDownloadStatusPublisher;
    @Inject LibraryItemClickHandlerFactory mCardItemClickHandlerFactory;
    @Inject BooksCardViewPopulatorFactory mBooksCardViewPopulatorFactory;
    @Inject DeviceFactory mDeviceFactory;
    @Inject PageViewEmitter mPageViewEmitter;
    @Inject GlobalNavBarStateEmitter mGlobalNavBarStateEmitter;

    /**
     * Created with the activity but registered only in onCreate and unregistered in onDestroy. It
     * reads mPresenter, so it must not be registered before setupPresenter has run.
     */
    private final ContentChangeReceiver mReceiver = new ContentChangeReceiver();

    private PileActivityLayoutBinding layoutBinding;
    private DynamicPagerAdapter mPagerAdapter;
    PileActivityPresenter mPresenter;
    private volatile boolean mIsDialogShowing;
    private ActivityBottomNav mActivityBottomNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because setupPresenter and the bottom navigation below both
        // read the injected fields.
        Application.getAppComponent().inject(this);
        layoutBinding = PileActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(layoutBinding.getRoot());
        setupToolbar();
        // setupPresenter runs before registerListeners, so a broadcast that arrives right after
        // registration finds mPresenter already set.
        setupPresenter();
        registerListeners();

        mActivityBottomNav = new ActivityBottomNav(mNavigation, mGlobalNavBarStateEmitter, this, mDeviceFactory, mAnalytics);
        mActivityBottomNav.start();
    }

    private void setupToolbar() {
        setSupportActionBar(layoutBinding.toolbar);
        // getStringExtra returns null when EXTRA_TITLE is absent, and that null is passed straight
        // to setTitle.
        getSupportActionBar().setTitle(getIntent().getStringExtra("EXTRA_TITLE"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupPresenter() {
        // Launching intents must carry EXTRA_PILE_ACTIVITY_ORIGIN, since origin is dereferenced
        // below for its analytics value. The sort type and content ids are passed on exactly as
        // read.
        ItemClickedOrigin origin = (ItemClickedOrigin) getIntent().getSerializableExtra("EXTRA_PILE_ACTIVITY_ORIGIN");
        SortType sortType = (SortType) getIntent().getSerializableExtra("EXTRA_SORT_TYPE");
        ArrayList<String> contentIds = getIntent().getStringArrayListExtra("EXTRA_CONTENT_IDS");
        LibraryItemClickHandler clickHandler = mCardItemClickHandlerFactory.create(false, null, this);
        CardPopulator itemPopulator = mBooksCardViewPopulatorFactory.create(
                this,
                origin.getAnalyticsValue()
        );
        // One click handler is shared by every tab, and the callback casts each clicked holder to
        // LibraryItem before delegating to it.
        PileActivityTabsProvider tabsProvider = new PileActivityTabsProvider(this, origin, sortType,
                itemHolder -> clickHandler.onClick((LibraryItem) ((ContentHolderInterface) itemHolder)), itemPopulator, mAudiobooksFeature);
        // The intent's content id list is handed over as is; the presenter later removes ids from
        // it in place through removeItemById.
        mPresenter = new PileActivityPresenter(this, contentIds, mContentProvider,
                mDownloadStatusPublisher, tabsProvider);

        // onViewCreated calls back into setupViewPager and starts the load, so layoutBinding must
        // already be inflated and set by this point.
        mPresenter.onViewCreated();
        trackPageViewIfNeeded(origin);
    }

    private void trackPageViewIfNeeded(ItemClickedOrigin origin) {
        // Only the RECENTLY_PURCHASED origin reports a page view, by handing a supplier of the
        // page to the emitter's onResume; any other origin records nothing here.
        if (ItemClickedOrigin.RECENTLY_PURCHASED.equals(origin)) {
            mPageViewEmitter.onResume(() -> AnalyticsPageView.LIBRARY_RECENTLY_PURCHASED);
        }
    }

    private void registerListeners() {
        mReceiver.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter clears its Rx subscriptions and releases every tab, so pending loads stop
        // delivering results to this activity.
        mPresenter.onViewDestroyed();
        mReceiver.destroy();

        if (mActivityBottomNav != null) {
            mActivityBottomNav.stop();
        }
    }

    /**
     * Called by the presenter with its tab list before any content loads. getPageTitle indexes the
     * same list the views are added from, in the same order.
     */
    void setupViewPager(List<PileActivityTab> tabs) {
        mPagerAdapter = new DynamicPagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getTitle();
            }
        };
        for (PileActivityTab tab : tabs) {
            mPagerAdapter.addView(tab.getOrCreateView());
        }
        layoutBinding.pileActivityViewPager.setAdapter(mPagerAdapter);
        layoutBinding.pileActivityTabStrip.setShouldExpand(true);
        // The tab strip is attached only after the pager has its adapter, so it reads pages from a
        // pager that is already populated.
        layoutBinding.pileActivityTabStrip.setViewPager(layoutBinding.pileActivityViewPager);
    }

    void showLoadingSpinner() {
        layoutBinding.pileSlideoutSpinner.setVisibility(View.VISIBLE);
    }

    void hideLoadingSpinner() {
        layoutBinding.pileSlideoutSpinner.setVisibility(View.GONE);
    }

    /**
     * mPagerAdapter is null until setupViewPager runs, so this and updateTabStripVisibility must
     * not be called before the presenter builds the tabs.
     */
    void removeFromViewPager(View view) {
        mPagerAdapter.removeView(layoutBinding.pileActivityViewPager, view);
    }

    void updateTabStripVisibility() {
        // Hide the tab strip if there's only one tab.
        if (mPagerAdapter.getCount() == 1) {
            // A count of 0 falls to the else branch, so the strip stays visible; only exactly one
            // page hides it.
            layoutBinding.pileActivityTabStrip.setVisibility(View.GONE);
        } else {
            layoutBinding.pileActivityTabStrip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTrackingPageName() {
        return "/MagazineListPage";
    }

    /**
     * Public entry that delegates to the presenter, which finishes the activity once every tab is
     * empty.
     */
    public void removeItemById(String id) {
        mPresenter.removeItemById(id);
    }

    void showConnectionErrorDialog() {
        // Keeps at most one connection dialog open, and only while the activity is displayed. The
        // flag is set before the UI task is posted and cleared by the dialog's dismiss callback.
        if (!mIsDialogShowing && isCurrentlyDisplayed()) {
            mIsDialogShowing = true;
            runOnUiThread(() -> {
                DialogFactory.getConnectionErrorDialog(this, () -> mIsDialogShowing = false, false).show(this);
            });
        }
    }

    @Override
    public boolean isRewardableActivity() {
        return true;
    }

    /**
     * The filter in register and the check in onReceive use the same DateLastReadChanged action
     * string, so other intents are ignored.
     */
    private class ContentChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mirivio.android.DateLastReadChanged".equals(intent.getAction())) {
                // Only the content id is passed on; the presenter re-fetches that single item and
                // pushes it to each tab.
                mPresenter.onOpenableChanged(intent.getStringExtra("ContentID"));
            }
        }

        void register() {
            Broadcasts.registerBroadcastReceiver(PileActivity.this, this, false, new IntentFilter("com.mirivio.android.DateLastReadChanged"));
        }

        /**
         * Unregisters through the outer mReceiver field, which holds this same instance.
         */
        void destroy() {
            Broadcasts.unregisterBroadcastReceivers(PileActivity.this, mReceiver);
        }
    }
}
