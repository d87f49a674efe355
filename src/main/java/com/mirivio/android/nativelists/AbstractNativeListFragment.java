/*
 * Base fragment for content lists that hands its lifecycle to an injected NativeListPresenter and
 * shows items through a NativeListAdapter. The presenter is called from onActivityCreated,
 * onResume and onPause. addContent and the show/hide loading methods are public so a caller can
 * push data and loading state into the view. reload only emits on listenTolistChanges, so whatever
 * subscribes to that subject decides what a reload does. Every @Inject field, above all
 * mPresenter, must be filled before onActivityCreated runs. Subclasses override getScreenName,
 * getOrigin and setupEmptyState to change the analytics labels, the click origin and the empty
 * view.
 */
package com.mirivio.android.nativelists;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.ModifiableContentList;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

public abstract class AbstractNativeListFragment extends StoreTabFragment implements SlideOutFragmentInterface, ModifiableContentList {

    /**
     * Passed to every adapter built by initAdapter, which calls its populate method to fill each
     * card.
     */
    @Inject CardPopulator mCardPopulator;
    @Inject public Analytics mAnalytics;
    @Inject public GA4Analytics mGA4Analytics;
    @Inject RatingStarsLevelListProvider mRatingStarsLevelListProvider;

    private View loadingState;
    /**
     * PublishSubject has no replay, so a reload emitted before anyone subscribes is lost;
     * listenToListChanges returns this same instance.
     */
    public PublishSubject listenTolistChanges = PublishSubject.create();

    protected LinearLayout emptyState;
    @Inject public NativeListPresenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after super, so the presenter runs once the fragment has finished its own
        // resume step; onPause below follows the same order.
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the loading and empty views are looked up before the presenter starts.
        // That way a showLoadingState call made from mPresenter.onActivityCreated finds
        // loadingState set; called any earlier, the null checks in show/hide would make it do
        // nothing.
        setupLoadingState();
        setupEmptyState();
        mPresenter.onActivityCreated();
    }

    /**
     * Hook for subclasses; the base version assigns nothing, so emptyState stays null unless a
     * subclass sets it.
     */
    public void setupEmptyState() {
    }


    @Override
    protected NativeListAdapter initAdapter() {
        // Screen name and origin come from the overridable getters, so a subclass's labels reach
        // the adapter; with the defaults below, each click carries Origin.RECOMMENDATIONS.
        return new NativeListAdapter(getActivity(), mCardPopulator, this.mAnalytics, this.mRatingStarsLevelListProvider, this.getScreenName().getBigDataName(), this.getOrigin(), ga4Analytics);
    }

    @Override
    public ContentHolderInterface remove(int position) {
        // Delegates to NativeListAdapter.remove, which drops the entry from both its own list and
        // the base adapter.
        return getAdapter().remove(position);
    }

    @Override
    public void reload() {
        // Emits a fresh marker object: subscribers learn only that a reload was asked for, not
        // what changed.
        this.listenTolistChanges.onNext(new Object());
    }
    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        return (androidx.fragment.app.Fragment) this;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.LIBRARY_RECOMMENDED;
    }
    public Origin getOrigin() {
        return Origin.RECOMMENDATIONS;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_native_free_books_layout;
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new delegate is built for each result; if it reports the result as handled (true), the
        // base class never sees it, otherwise super.onActivityResult runs.
        SignInPurchaseDelegate delegate = new SignInPurchaseDelegate(this.getActivity(), null, new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this.getActivity()), false);

        if (!delegate.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected NativeListAdapter getAdapter() {
        // The cast holds only while initAdapter returns a NativeListAdapter; a subclass returning
        // another adapter type would get a ClassCastException here.
        return (NativeListAdapter) super.getAdapter();
    }

    private void setupLoadingState() {
        // Looked up once and cached; before the view exists the lookup is skipped, and show/hide
        // stay no-ops until a later call finds it.
        if (loadingState == null && getView() != null) {
            loadingState = getView().findViewById(R.id.recommendations_loading_state);
        }
    }

    /**
     * Replaces rather than appends: the adapter is cleared first, then gets a new ArrayList copy
     * of the collection, so later changes to the caller's collection do not alter the adapter's
     * list. With no adapter yet, the data is dropped.
     */
    public void addContent(Collection dataList) {
        NativeListAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.clear();
            adapter.addAllContent(new ArrayList<>(dataList));
        }
    }

    public void showLoadingState() {
        if (loadingState != null) {
            loadingState.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingState() {
        if (loadingState != null) {
            loadingState.setVisibility(View.GONE);
        }
    }

    /**
     * Callers subscribe here to hear each reload call.
     */
    public PublishSubject listenToListChanges() {
        return this.listenTolistChanges;
    }
}
