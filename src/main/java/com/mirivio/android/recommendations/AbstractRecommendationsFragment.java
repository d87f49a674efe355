/*
 * Shows one tab of recommendation cards, filtered by a rule that each subclass supplies. onAttach
 * reads the arguments, onViewCreated finds the filter header and its two toggles, and
 * onActivityCreated injects dependencies and then builds the loading, empty and no-shop-FTE views.
 * Lists arrive through addAllRecs, which keeps the full list and hands the adapter only the part
 * that passes getFilter. A toggle press changes the filter through setFilter, records a page view,
 * and re-filters the stored list. The no-shop-FTE presenter is started once in onActivityCreated,
 * fed through notify calls and visibility changes, and stopped in onDestroy.
 */
package com.mirivio.android.recommendations;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.library.CurrentReadsEmptyStateView;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.recommendations.noshopfterecommendation.NoShopFteFeatureRecommendationPresenter;
import com.mirivio.android.recommendations.noshopfterecommendation.RecommendationsNoShopFteView;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.util.Predicate;
import com.mirivio.android.views.adapters.RecommendedViewAdapter;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.RecommendationPopulatorFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class AbstractRecommendationsFragment extends StoreTabFragment implements SlideOutFragmentInterface {

    /**
     * Automatic screen tracking is off; page views are sent by hand from the toggle handlers
     * instead.
     */
    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Assumes the fragment was created with an arguments Bundle; with none, this dereference
        // throws.
        Bundle arguments = getArguments();
        mEnableFilter = arguments.getBoolean("ENABLE_FILTER_PARAM");
        // An existing type is kept across re-attaches; a subclass may also set a default after
        // this call.
        if (mCurrentRecommendationType == null) {
            mCurrentRecommendationType = (RecommendationType) arguments.get("RECOMMENDATION_TYPE_EXTRA");
        }
    }

    @Inject Analytics mAnalytics;
    @Inject RecommendationPopulatorFactory  mRecommendationPopulatorFactory;
    @Inject RatingStarsLevelListProvider mRatingStarsLevelListProvider;
    @Inject DeviceFactory mDeviceFactory;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommendations_books_layout;
    }

    /**
     * True for both AUDIOBOOK and AUDIOBOOK_SUBSCRIPTION; a null type counts as not audiobooks.
     */
    protected boolean isFilterAudiobooks() {
        return mCurrentRecommendationType != null &&
        (mCurrentRecommendationType == RecommendationType.AUDIOBOOK || mCurrentRecommendationType == RecommendationType.AUDIOBOOK_SUBSCRIPTION);
    }

    protected RecommendationType mCurrentRecommendationType;
    /**
     * Read from the arguments in onAttach, which runs before onViewCreated reads it.
     */
    private boolean mEnableFilter;
    View mFilterHeader;
    View mNoShopFteView;
    RecommendationToggleButton mBooksToggleButton;
    RecommendationToggleButton mAudiobooksToggleButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection runs before the superclass call so the injected fields are already set while
        // that call runs.
        Application.getAppComponent().inject(this);
        super.onActivityCreated(savedInstanceState);

        // These three setups need getView() to be non-null, and each one skips work it has already
        // done.
        setupLoadingState();
        setupEmptyState();
        setupNoShopFte();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mFilterHeader = view.findViewById(R.id.filter_header);
        mNoShopFteView = view.findViewById(R.id.rec_no_shop_fte_container);

        // The filter header is raised last, so it ends up above the no-shop-FTE container.
        mNoShopFteView.bringToFront();
        mFilterHeader.bringToFront();

        mBooksToggleButton = (RecommendationToggleButton) mFilterHeader.findViewById(R.id.books_toggle_button);
        mAudiobooksToggleButton = (RecommendationToggleButton) mFilterHeader.findViewById(R.id.audiobooks_toggle_button);

        if (mEnableFilter) {
            // When the tab opens on an audiobook type, the audiobooks toggle is preselected and
            // locked before any listeners are attached, so these setChecked calls cannot reach the
            // toggle handlers.
            if (isFilterAudiobooks()) {
                mBooksToggleButton.setChecked(false, false);
                mAudiobooksToggleButton.setChecked(true, false);
                mBooksToggleButton.setEnabled(true);
                mAudiobooksToggleButton.setEnabled(false);
                setFilter(false, true);
                // Has no effect until addAllRecs has stored a list.
                refreshRecommendations();
            }

            mBooksToggleButton.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onBooksButtonToggled(isChecked));

            mAudiobooksToggleButton.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onAudiobooksButtonToggled(isChecked));
        } else {
            // With filtering off, the toggles never get listeners and the header stays hidden.
            mFilterHeader.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecommendedViewAdapter initAdapter() {
        // The card populator looks up a recommendation by id with a linear scan of the adapter's
        // current list, and returns null when no entry matches.
        CardPopulator cardPopulator = mRecommendationPopulatorFactory.create(getActivity(), id -> {
            for (Recommendation rec : (List<Recommendation>) getAdapter().getRecs()) {
                if (rec.getId().equals(id)) {
                    return rec;
                }
            }
            return null;
        });

        // ga4Analytics comes from the superclass.
        return new RecommendedViewAdapter(getActivity(), cardPopulator, mAnalytics, mRatingStarsLevelListProvider, ga4Analytics);
    }


    @Override
    protected RecommendedViewAdapter getAdapter() {
        return (RecommendedViewAdapter)super.getAdapter();
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.LIBRARY_RECOMMENDED;
    }

    /**
     * Only the androidx accessor returns this fragment; the platform-Fragment accessor gives null.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sign-in/purchase delegate gets the result first, and the superclass sees it only
        // when the delegate reports it was not handled.
        SignInPurchaseDelegate delegate = new SignInPurchaseDelegate(getActivity(), null, new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(getActivity()), false);

        if (!delegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private View loadingState;
    private LinearLayout emptyState;

    void showLoadingState() {
        if (loadingState != null) {
            loadingState.setVisibility(View.VISIBLE);
        }
    }

    void hideLoadingState() {
        if (loadingState != null) {
            loadingState.setVisibility(View.GONE);
        }
    }

    void removeRecommendationById(final String recommendationId) {
        RecommendedViewAdapter adapter = getAdapter();
        if (adapter != null) {
            // TextUtils.equals tolerates null ids, so an item with no id simply fails to match.
            adapter.removeItem((item) -> TextUtils.equals(((ContentHolderInterface) item).getId(), recommendationId));
        }
    }

    void clear() {
        RecommendedViewAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * Holds the last unfiltered list so that a filter change can re-filter it without a new load.
     */
    private Iterable mRecommendations;

    /**
     * Stores the list even when there is no adapter yet, so a later refreshRecommendations can
     * still use it.
     */
    void addAllRecs(Iterable recommendations) {
        this.mRecommendations = recommendations;
        RecommendedViewAdapter adapter = getAdapter();

        if (adapter != null) {
            adapter.addAllRecs(filterRecommendations(recommendations));
        }
    }



    private RecommendationsNoShopFteView mRecommendationsNoShopFteView;
    private NoShopFteFeatureRecommendationPresenter mNoShopFteFeatureRecommendation;

    private void setupLoadingState() {
        if (loadingState == null && getView() != null) {
            loadingState = getView().findViewById(R.id.recommendations_loading_state);
        }
    }
    private void setupNoShopFte() {
        // The null checks keep the presenter from being created and started twice.
        if (getView() != null && mNoShopFteFeatureRecommendation == null && mRecommendationsNoShopFteView == null) {
            mRecommendationsNoShopFteView = new RecommendationsNoShopFteView(getView(), getActivity());
            mNoShopFteFeatureRecommendation = new NoShopFteFeatureRecommendationPresenter(mRecommendationsNoShopFteView, mDeviceFactory);
            mNoShopFteFeatureRecommendation.onStart();
        }
    }

    private void setupEmptyState() {
        if (emptyState == null && getView() != null) {
            emptyState = getView().findViewById(R.id.library_shelf_empty_state);
            final CurrentReadsEmptyStateView currentReadsEmptyStateView = new CurrentReadsEmptyStateView(emptyState);
            currentReadsEmptyStateView
                .setEmptyStateImage(R.drawable.empty_state_book)
                .setTitleText(R.string.recommendations_empty_state_title)
                .setEmptyButton(R.string.ftux_browse_store, getEmptyStateButtonAction());
            // The grid displays this view whenever it has no items.
            gridView.setEmptyStateView(emptyState);
        }
    }

    abstract View.OnClickListener getEmptyStateButtonAction();

    /**
     * Example: with getFilter matching AUDIOBOOK, the input [USER a, AUDIOBOOK b,
     * AUDIOBOOK_SUBSCRIPTION c] becomes [b]. The predicate is fetched once per call, and input
     * order is kept.
     */
    private List filterRecommendations(Iterable recommendations) {
        Predicate predicate = getFilter();
        List filteredRecommendations = new ArrayList();

        for (Object obj : recommendations) {
            if (predicate.apply(obj)) {
                filteredRecommendations.add(obj);
            }
        }

        return filteredRecommendations;
    }

    abstract Predicate getFilter();

    void onBooksButtonToggled(boolean isChecked) {
        // Uncheck events are ignored. The checked button is disabled so tapping it again cannot
        // clear it, and the other button is unchecked and re-enabled, which leaves exactly one
        // choice active.
        if (isChecked) {
            mBooksToggleButton.setEnabled(false);
            mAudiobooksToggleButton.setChecked(false, false);
            mAudiobooksToggleButton.setEnabled(true);
            // setFilter runs before the page view is tracked, so getScreenName already reflects
            // the new choice.
            setFilter(true, false);
            mAnalytics.trackPageView(getScreenName());
            ga4Analytics.trackPageView(getScreenName());
            refreshRecommendations();
        }
    }

    void onAudiobooksButtonToggled(boolean isChecked) {
        if (isChecked) {
            mAudiobooksToggleButton.setEnabled(false);
            mBooksToggleButton.setChecked(false, false);
            mBooksToggleButton.setEnabled(true);
            setFilter(false, true);
            mAnalytics.trackPageView(getScreenName());
            ga4Analytics.trackPageView(getScreenName());
            refreshRecommendations();
        }
    }

    void setFilter(Boolean showBooks, Boolean showAudiobooks) {
        // The base version ignores both flags and clears the type; subclasses override this to map
        // the flags to a type.
        mCurrentRecommendationType = null;
    }

    private void refreshRecommendations() {
        if (mRecommendations != null) {
            // Clears the adapter first, so the re-filtered list replaces the old cards instead of
            // being appended to them.
            clear();
            addAllRecs(mRecommendations);
        }
    }

    void notifyRecommendationsEmpty(final Boolean recommendationsEmpty) {
        if (mNoShopFteFeatureRecommendation != null) {
            // The value is pushed into the presenter's stream; before setupNoShopFte has run there
            // is no presenter and the call does nothing.
            mNoShopFteFeatureRecommendation.notifyRecommendationsEmpty().onNext(recommendationsEmpty);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNoShopFteFeatureRecommendation != null) {
            // Stops the presenter that setupNoShopFte started.
            mNoShopFteFeatureRecommendation.onStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (mNoShopFteFeatureRecommendation != null) {
                // Each time the tab becomes visible, the stored dismissal flag is pushed again so
                // the presenter works from the current saved value.
                Boolean currentValue = SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_RECOMMENDATION_NO_SHOP_FTE.get();
                mNoShopFteFeatureRecommendation.notifyFTEViewClosed().onNext(currentValue);
            }
        }
    }
}
