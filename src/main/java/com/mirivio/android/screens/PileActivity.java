/*
 * Displays a grid of library items chosen by the content ids in the launching intent, optionally
 * sorted, and keeps that grid current. onCreate reads the intent extras, sets up the toolbar and
 * grid, and registers a download status listener and a broadcast receiver. onDestroy removes both
 * and disposes the pending Rx subscriptions. Each onResume reloads the whole list on an io thread
 * and replaces the adapter contents on the main thread. Single items are refreshed in place by
 * updateContent when their openable state or last read date changes, while a finished or paused
 * download only redraws the grid.
 */
package com.mirivio.android.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;
import com.mirivio.android.R;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.library.LibraryBooksCardViewAdapter;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.Predicate;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows a titled grid of the library items whose content ids are passed in the intent.
 */
public class PileActivity extends AppCompatKoboActivity implements DownloadStatusListener {

    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @BindView(R.id.recyclerView) AutoSpanGridView mRecyclerView;
    @BindView(R.id.loadingSpinner) View mLoadingSpinner;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbarShadow) View toolbarShadow;
    private LibraryBooksCardViewAdapter mCardViewAdapter;

    /**
     * Collects every Rx subscription started here so onDestroy can dispose them together.
     */
    private final CompositeDisposable mSubscriptions = new CompositeDisposable();
    private final ContentChangeReceiver mReceiver = new ContentChangeReceiver();

    /**
     * Both the loads and the per-item checks in onStatusChanged and updateContent test membership
     * against these ids, so events for other content are ignored.
     */
    private Collection<String> mContentIds;
    /**
     * Set on the UI thread when the connection error dialog is shown and cleared by its dismiss
     * callback, which keeps further waiting events from opening another dialog while one is up.
     */
    private boolean mIsDialogShowing;
    /**
     * May be null, in which case items keep the order the provider returns.
     */
    private SortType mSortType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing sort type or origin extra leaves null here; the origin is handed to the
        // adapter as is.
        mContentIds = getIntent().getStringArrayListExtra("EXTRA_CONTENT_IDS");
        mSortType = (SortType) getIntent().getSerializableExtra("EXTRA_SORT_TYPE");
        AnalyticsConstants.ItemClickedOrigin origin = (AnalyticsConstants.ItemClickedOrigin) getIntent().getSerializableExtra("EXTRA_PILE_ACTIVITY_ORIGIN");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pile);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("EXTRA_TITLE"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupToolbarShadow();

        // The origin decides which analytics event, if any, the adapter reports when an item is
        // opened.
        mCardViewAdapter = new PileCardViewAdapter(this, origin);

        mRecyclerView.setAdapter(mCardViewAdapter);
        final int itemPadding = getResources().getDimensionPixelSize(R.dimen.recyclerview_padding);
        PaddingItemDecoration paddingItemDecoration = new PaddingItemDecoration(itemPadding);
        // One padding dimension serves both as the grid's own padding and as the item decoration's
        // spacing.
        mRecyclerView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        mRecyclerView.addItemDecoration(paddingItemDecoration);

        // Paired with the removal in onDestroy so the listener manager stops calling back into a
        // destroyed screen.
        DownloadListenerManager.getInstance().addDownloadStatusListener(this);
        mReceiver.register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so changes made while another screen was in
        // front are shown.
        loadContentsFromIds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadListenerManager.getInstance().removeDownloadStatusListener(this);
        RxHelper.unsubscribe(mSubscriptions);
        mReceiver.destroy();
    }

    @Override
    public String getTrackingPageName() {
        return "/MagazineListPage";
    }

    /**
     * Removes the card whose content id equals id. With emptyShouldFinish the screen closes once
     * the last card is gone; updateContent passes false because it re-adds the item straight after
     * removing it.
     */
    public void removeItemById(final String id, boolean emptyShouldFinish) {
        mCardViewAdapter.removeItem(new Predicate() {
            @Override
            public boolean apply(Object item) {
                return TextUtils.equals(((ContentHolderInterface) item).getId(), id);
            }
        });
        if (mCardViewAdapter.isEmpty() && emptyShouldFinish) {
            finish();
        }
    }

    private void loadContentsFromIds() {
        mLoadingSpinner.setVisibility(View.VISIBLE);
        // The provider query runs on an io thread and results arrive on the main thread;
        // doOnTerminate hides the spinner after success and error alike.
        Disposable subscription = Observable
                .fromCallable(() -> mContentProvider.getLibraryItemsById(mContentIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> mLoadingSpinner.setVisibility(View.GONE))
                .subscribe(items -> {
                    // Clearing first keeps a reload on resume from adding a second copy of every
                    // item.
                    if (!mCardViewAdapter.isEmpty()) {
                        mCardViewAdapter.clear();
                    }
                    if (mSortType != null) {
                        // Sorts the fetched collection in place before it is copied into the list
                        // handed to the adapter.
                        mSortType.sort(items);
                    }
                    mCardViewAdapter.setItems(new ArrayList<>(items), true);
                },
                RxHelper.errorAction(PileActivity.class.getSimpleName(), "Error fetching contents"));
        mSubscriptions.add(subscription);
    }

    @Override
    public void onStatusChanged(String contentID, DownloadStatus status, DownloadProgress progress) {
        // The dialog appears only while this screen is in front and no earlier connection dialog
        // is still showing.
        if (status == DownloadStatus.WAITING_FOR_CONNECTION &&
                !mIsDialogShowing && isCurrentlyDisplayed()) {
            runOnUiThread(() -> {
                mIsDialogShowing = true;
                DialogFactory.getConnectionErrorDialog(PileActivity.this, () ->
                        mIsDialogShowing = false, false
                ).show(PileActivity.this);
            });
        }
        // Completion or pause changes only how existing cards look, so the grid is redrawn without
        // refetching.
        if ((status == DownloadStatus.COMPLETE || status == DownloadStatus.PAUSED)
                && mContentIds.contains(contentID)) {
            mCardViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOpenableChanged(String contentId, boolean openable) {
        updateContent(contentId);
    }

    /**
     * Re-fetches one item and puts it back at its old position: an item at index 2 is removed and
     * the fresh copy added at index 2, so grid order holds. Ids outside this pile, and a null item
     * from the provider, change nothing.
     */
    void updateContent(String contentId) {
        if (!mContentIds.contains(contentId)) {
            return;
        }
        Disposable subscription = Maybe
            .fromCallable(() -> mContentProvider.getLibraryItem(contentId))
            .subscribeOn(Schedulers.io())
            .filter(item -> item != null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(volume -> {
                // The position is read before removal, because removing the item is what loses it.
                int index = mCardViewAdapter.getItemPositionById(contentId);
                removeItemById(contentId, false);
                mCardViewAdapter.add(index, volume);
            },
            RxHelper.errorAction(PileActivity.class.getSimpleName(), "Error fetching contents"));
        mSubscriptions.add(subscription);
    }

    private void setupToolbarShadow() {
        // The separate shadow view is made visible only on devices older than Lollipop; on later
        // versions its visibility is left as the layout sets it.
        if (!DeviceFactory.INSTANCE.isLollipopOrLater()) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    // Refreshes an item when its date last read changes
    private class ContentChangeReceiver extends BroadcastReceiver {

        /**
         * Called from onCreate and undone by destroy in onDestroy, so the receiver lives as long
         * as the screen.
         */
        void register() {
            Broadcasts.registerBroadcastReceiver(PileActivity.this, this,
                    new IntentFilter("com.mirivio.android.DateLastReadChanged"));
        }

        void destroy() {
            Broadcasts.unregisterBroadcastReceivers(PileActivity.this, this);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            // Only the last read date action is handled; its ContentID extra is then checked
            // against this pile inside updateContent.
            if ("com.mirivio.android.DateLastReadChanged".equals(action)) {
                String contentID = intent.getStringExtra("ContentID");
                updateContent(contentID);
            }
        }
    }
}
