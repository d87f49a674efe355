/*
 * Shows one store category tab as a standalone activity with bottom navigation. onCreate injects
 * the activity and creates a NativeStoreTabFragment whose arguments are the launching intent's
 * extras. The nested fragment reads the tracking page, the category id and the tab title from
 * those arguments and derives an analytics origin from the tracking page. It then loads the
 * category's content through an Rx chain and adds each item to its grid adapter. If loading fails,
 * it shows a connection-error dialog whose action finishes the activity. The bottom navigation
 * helper is started in onStart and stopped in onStop.
 */
package com.mirivio.android.nativestore;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.screens.AbstractFragmentContainerActivity;
import com.mirivio.android.screens.ActivityBottomNav;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.NativeStoreListAdapter;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.util.GlobalNavBarStateEmitter;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.adapters.HeaderAdapter;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class NativeStoreTabActivity extends AbstractFragmentContainerActivity implements DefaultHardwareBackBtnHandler {

    @Inject
    Navigation navigation;
    @Inject
    GlobalNavBarStateEmitter globalNavBarStateEmitter;
    @Inject
    DeviceFactory deviceFactory;

    private ActivityBottomNav activityBottomNav;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first so that navigation, globalNavBarStateEmitter and deviceFactory are
        // already set when ActivityBottomNav is built below.
        Application.getAppComponent().inject(this);
        mCurrentFragment = new NativeStoreTabFragment();
        // The intent extras become the fragment's arguments. onActivityCreated, loadItems and
        // getTitle read TrackingPageView, CategoryId and TabDisplayName from them.
        mCurrentFragment.getSupportFragment().setArguments(getIntent().getExtras());
        super.onCreate(savedInstanceState);

        // Built after super.onCreate; mAnalytics is a field inherited from the base activity.
        // onStart and onStop rely on this object already existing.
        activityBottomNav = new ActivityBottomNav(navigation, globalNavBarStateEmitter, this, deviceFactory, mAnalytics);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityBottomNav.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityBottomNav.stop();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Callback from the back-button handler interface; it sends the press to the activity's
        // normal back handling.
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }

    /**
     * Store tab that loads one category's content into the base class's grid. It supplies the
     * layout, the adapter and the title, and tracks the screen given in its arguments.
     */
    public static class NativeStoreTabFragment extends StoreTabFragment
            implements SlideOutFragmentInterface {

        @Inject
        NativeStorePopulatorFactory mNativeStorePopulatorFactory;

        @Inject
        Analytics mAnalytics;

        @Inject
        RatingStarsLevelListProvider mRatingStarsLevelListProvider;

        /**
         * Large progress view, looked up once from the inflated layout and hidden when the content
         * arrives.
         */
        View loadingState;

        /**
         * Analytics origin derived from mScreen in onActivityCreated and passed to the adapter in
         * initAdapter.
         */
        Origin mOrigin;
        AnalyticsPageView mScreen;

        /**
         * Holds the load subscription. It is disposed in onDestroy so a late result is not
         * delivered to a destroyed fragment.
         */
        private final CompositeDisposable mDisposable = new CompositeDisposable();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // The base class returns the same cached view on later calls, so the lookup is only
            // needed the first time.
            if (loadingState == null) {
                loadingState = view.findViewById(R.id.progress_large);
            }

            return view;
        }

        @Override
        public Fragment getFragment() {
            return null;
        }

        @Override
        public androidx.fragment.app.Fragment getSupportFragment() {
            return this;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // Injection and the mOrigin choice must both happen before super.onActivityCreated.
            // The base class calls initAdapter there, and initAdapter uses mOrigin and the
            // injected factory, analytics and rating provider.
            Application.getAppComponent().inject(this);

            // A missing TrackingPageView gives null, which falls back to STORE_NATIVE. HOME_TOP50
            // maps to TOP_50, HOME_POPULAR_AUDIOBOOKS maps to POPULAR_AUDIOBOOKS, and every other
            // screen, STORE_NATIVE included, maps to NOT_APPLICABLE.
            mScreen = (AnalyticsPageView) getArguments().get("TrackingPageView");

            if (mScreen == null) {
                mScreen = AnalyticsPageView.STORE_NATIVE;
            }

            switch (mScreen) {
                case HOME_TOP50:
                    mOrigin = Origin.TOP_50;
                    break;
                case HOME_POPULAR_AUDIOBOOKS:
                    mOrigin = Origin.POPULAR_AUDIOBOOKS;
                    break;
                default:
                    mOrigin = Origin.NOT_APPLICABLE;
                    break;
            }
            super.onActivityCreated(savedInstanceState);
            // Runs after super.onActivityCreated so that the adapter already exists when results
            // arrive.
            loadItems();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mDisposable.dispose();
        }

        @Override
        public boolean isScreenTrackingEnabled() {
            return true;
        }

        @Override
        public AnalyticsPageView getScreenName() {
            return mScreen;
        }

        /**
         * Builds a Category from the CategoryId argument, asks the categories provider for its
         * cross-revision ids (with the flag false), then resolves those ids to Content through
         * mContentProvider. RxHelper.asyncToUiSingle sets the threading for the result. On success
         * the spinner is hidden and each Content is appended in the order returned.
         */
        void loadItems() {
            final Bundle args = getArguments();
            mDisposable.add(Single
                    .fromCallable(() -> new Category(args.getString("CategoryId")))
                    .map(category -> Application.getAppComponent().categoriesProvider().getCategoryCrossRevisionIds(category, false))
                    .map(mContentProvider::getContentsByCrossRevisionId)
                    .compose(RxHelper.asyncToUiSingle())
                    .subscribe(results -> {
                                loadingState.setVisibility(View.GONE);
                                final HeaderAdapter adapter = getAdapter();
                                for (Content content : results) {
                                    adapter.add(content);
                                }
                            },
                            e -> {
                                final KoboActivity activity = (KoboActivity) getActivity();
                                // The activity can be null if the fragment is detached before the
                                // error arrives, and the dialog is only shown while the activity
                                // is displayed. The error is logged in every case.
                                if (activity != null && activity.isCurrentlyDisplayed()) {
                                    DialogFactory.getConnectionErrorDialog(activity, new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.finish();
                                        }
                                    }, false).show(activity);
                                }
                                Log.e(NativeStoreTabActivity.class.getSimpleName(),
                                        "Error loading category contents", e);
                            }));

        }

        /**
         * Called once by the base class from onActivityCreated. The tracking URL is always
         * STORE_NATIVE's, whatever screen mScreen holds.
         */
        @Override
        protected BaseContentListAdapter initAdapter() {
            return new NativeStoreListAdapter(
                    getActivity(),
                    mNativeStorePopulatorFactory.create(getActivity()),
                    mOrigin,
                    AnalyticsPageView.STORE_NATIVE.getUrl(),
                    mAnalytics,
                    mRatingStarsLevelListProvider,
                    ga4Analytics);
        }

        @Override
        public String getTitle() {
            // Returns null when the fragment has no arguments.
            final Bundle b = getArguments();
            if (b != null) {
                return b.getString("TabDisplayName");
            }
            return null;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.native_store_tab;
        }

    }

}
