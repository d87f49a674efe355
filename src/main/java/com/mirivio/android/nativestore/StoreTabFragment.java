/*
 * Base for store grid tabs. On the first onCreateView it inflates the subclass layout once, adds a
 * padding decoration and sets the grid's item width. In onActivityCreated it creates the subclass
 * adapter once and adds a scroll listener that drives a drop-shadow and go-top helper. It also
 * refreshes the adapter from three sources: a user-profile broadcast flagged as a membership
 * change, subscription holding events from library sync, and configuration updates that change the
 * subscription configuration. Subclasses supply the layout id and the adapter; getAdapter returns
 * null until onActivityCreated has run.
 */
package com.mirivio.android.nativestore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdateEvent;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public abstract class StoreTabFragment extends MainNavFragment {

    @Inject
    LibrarySyncManager mLibrarySyncManager;

    @Inject
    ConfigurationUpdater mConfigurationUpdater;

    /**
     * Holds the library-sync and configuration subscriptions. It is cleared on each
     * onActivityCreated and disposed in onDestroy.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    private BaseContentListAdapter adapter;
    protected AutoSpanGridView gridView;
    private ViewGroup main;
    private PaddingItemDecoration paddingItemDecoration;

    public StoreTabFragment() {
        super();
        // Injecting in the constructor means mLibrarySyncManager and mConfigurationUpdater are set
        // before any lifecycle callback uses them.
        Application.getAppComponent().inject(this);
    }

    protected BaseContentListAdapter getAdapter() {
        return adapter;
    }

    protected abstract int getLayoutId();

    protected abstract BaseContentListAdapter initAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // main is kept after the first inflation, so later calls return the same view. This also
        // keeps the padding decoration from being added to the grid more than once.
        if (main == null) {
            main = (ViewGroup) inflater.inflate(getLayoutId(), container, false);

            gridView = main.findViewById(R.id.grid_view);
            paddingItemDecoration = new PaddingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recommendations_side_padding));
            gridView.addItemDecoration(paddingItemDecoration);
            // The cast applies before the multiplication, so the padding is truncated and then
            // doubled. For example, a 7.6px padding gives 7 * 2 = 14, and a 120px container gives
            // an item width of 134.
            int margins = (int) getResources().getDimension(R.dimen.recommendations_side_padding) * 2;
            // item width includes the side padding on both sides
            int itemWidth = getResources().getDimensionPixelSize(R.dimen.library_list_item_container_width) + margins;
            gridView.setItemWidth(itemWidth);
        }
        return main;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter and the scroll listener are set up only once, even if onActivityCreated runs
        // again on the same instance.
        if (adapter == null) {
            this.adapter = initAdapter();

            gridView.setAdapter(this.adapter);
            gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                final ListDropShadowTopNavHelper delegate = new ListDropShadowTopNavHelper(
                        StoreTabFragment.this.getActivity(),
                        main,
                        gridView,
                        R.id.go_top,
                        R.id.drop_shadow,
                        false);

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    delegate.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItemPosition =
                            ((LinearLayoutManager) gridView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    firstVisibleItemPosition =
                            ((LinearLayoutManager) gridView.getLayoutManager()).findFirstVisibleItemPosition();
                    // Passes the first visible position and the adapter's item count to the
                    // helper, which manages the views with ids go_top and drop_shadow.
                    delegate.onScroll(recyclerView, firstVisibleItemPosition, getAdapter().getItemCount());
                }
            });
        }
        // Registered on every onActivityCreated and unregistered in onDestroy.
        Broadcasts.registerBroadcastReceiver(getActivity(), receiver, false, new IntentFilter("com.mirivio.android.LOADED_USER_PROFILE"));

        // clear ends any earlier subscriptions but, unlike dispose, leaves the container usable,
        // so repeated calls do not stack duplicate listeners.
        mDisposables.clear();
        // Sync events are buffered under backpressure and handled on the main thread. Errors are
        // logged through RxHelper.errorAction.
        mDisposables.add(
                mLibrarySyncManager.subscribeToEvents()
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new StoreTabFragmentSubscriptionStatusListener(this),
                                RxHelper.errorAction(StoreTabFragment.class.getSimpleName(),
                                        "Error doing library sync"))
        );
        // Refreshes only when the subscription configuration changed and the fragment is still
        // added.
        mDisposables.add(
                mConfigurationUpdater.observeEvents()
                        .filter(ConfigurationUpdateEvent::didSubscriptionConfigurationChange)
                        .filter(configurationUpdateEvent -> isAdded())
                        .subscribe(
                                configurationUpdateEvent -> getAdapter().notifyDataSetChanged(),
                                RxHelper.errorAction(StoreTabFragment.class.getSimpleName(), "Error while updating content")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Broadcasts.unregisterBroadcastReceivers(getActivity(), receiver);
        // After dispose the container cannot be reused, so this must stay in onDestroy.
        mDisposables.dispose();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mirivio.android.LOADED_USER_PROFILE".equals(action)) {
                boolean statusChanged = intent.getBooleanExtra("MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM", false);
                // A missing extra counts as unchanged. The isAdded check skips the refresh once
                // the fragment is no longer attached.
                if (statusChanged && isAdded()) {
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
    };
}
