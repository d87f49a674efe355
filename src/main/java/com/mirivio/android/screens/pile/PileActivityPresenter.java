/*
 * Drives PileActivity's tabs. It asks the tab provider for tabs, has the activity build the pager
 * from them, then loads the library items for the given ids through Rx and feeds them to every
 * tab. It also watches the download status of those items. On failure it asks for an error dialog,
 * on complete or paused statuses it refreshes the tabs, and on completion events it re-fetches
 * that single item. All Rx work goes into one CompositeDisposable that onViewDestroyed clears, and
 * onViewCreated must run first because it fills mTabs.
 */
package com.mirivio.android.screens.pile;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class PileActivityPresenter {
    private final SaxLiveContentProvider mContentProvider;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    /**
     * Filled once by buildTabs. Tabs are never removed from this list, only their views from the
     * pager, so the loops here still visit empty tabs.
     */
    private final List<PileActivityTab> mTabs = new ArrayList<>();
    private final PileActivity mActivity;
    /**
     * The same collection the activity read from its intent; removeItemById removes ids from it in
     * place.
     */
    private final Collection<String> mContentIds;
    private final CompositeDisposable mSubscriptions = new CompositeDisposable();
    private final PileActivityTabsProvider mTabsProvider;

    PileActivityPresenter(PileActivity activity, Collection<String> contentIds, SaxLiveContentProvider liveContentProvider,
                          DownloadStatusPublisher downloadStatusPublisher, PileActivityTabsProvider tabsProvider) {
        mActivity = activity;
        mContentIds = contentIds;
        mContentProvider = liveContentProvider;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mTabsProvider = tabsProvider;
    }

    void onViewCreated() {
        // Tabs must exist before setupViewPager and before the load callback iterates over them.
        buildTabs();
        mActivity.setupViewPager(mTabs);
        loadContentsFromIds();
        subscribeToDownloadStatusUpdates();
    }

    void onViewDestroyed() {
        // CompositeDisposable.clear disposes every held subscription while leaving the container
        // itself usable.
        mSubscriptions.clear();
        Helper.forEach(mTabs, tab -> ((PileActivityTab) tab).release());
    }

    void removeItemById(String id) {
        mContentIds.remove(id);
        for (PileActivityTab tab : mTabs) {
            tab.removeItemById(id);
        }

        // Close the activity if no tabs with content remain.
        if (Helper.filter(mTabs, tab -> !tab.isEmpty()).isEmpty()) {
            mActivity.finish();
        } else {
            // For example, with two tabs where the removal empties only one, the other keeps the
            // activity open and updateTabsVisibility drops the empty one from the pager.
            updateTabsVisibility();
        }
    }

    void onStatusChanged(DownloadStatus downloadStatus) {
        // FAILED shows the dialog and, not being COMPLETE or PAUSED, leaves the tabs untouched;
        // statuses other than these three do nothing.
        if (downloadStatus == DownloadStatus.FAILED) {
            mActivity.showConnectionErrorDialog();
        }

        if (Helper.equalsAny(downloadStatus, new DownloadStatus[]{DownloadStatus.COMPLETE, DownloadStatus.PAUSED})) {
            for (PileActivityTab tab : mTabs) {
                tab.notifyDataSetChanged();
            }
        }
    }

    void onOpenableChanged(String contentId) {
        // The lookup runs inside fromCallable, so it happens only when subscribed.
        // RxHelper.asyncToUiSingle sets the threads, and the disposable is kept so onViewDestroyed
        // can cancel it.
        mSubscriptions.add(Single.fromCallable(() -> mContentProvider.getLibraryItem(contentId))
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(contentObject -> {
                    for (PileActivityTab tab : mTabs) {
                        tab.updateContent(contentObject);
                    }
                    }, RxHelper.errorAction(PileActivity.class.getSimpleName(), "Error fetching contents")
        ));
    }

    private void subscribeToDownloadStatusUpdates() {
        // Unlike the fromCallable loads, getLibraryItemsById runs synchronously here while the
        // chain is assembled. Each item's content is mapped to a status stream from getAndObserve,
        // and the streams are merged by flatMap, buffered, and delivered on the main thread.
        mSubscriptions.add(Flowable.fromIterable(mContentProvider.getLibraryItemsById(mContentIds))
                .map(LibraryItem::getContent)
                .flatMap(mDownloadStatusPublisher::getAndObserve)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // A complete event re-fetches only its own item; every other event is routed
                    // through onStatusChanged using its queue status.
                    if (event.isComplete()) {
                        onOpenableChanged(event.getContentId());
                    } else {
                        onStatusChanged(event.getQueueStatus());
                    }
                    }, RxHelper.errorAction(PileActivity.class.getSimpleName(), "Error listening to download status updates")
        ));
    }

    private void buildTabs() {
        // Clearing first keeps a repeated call from duplicating tabs.
        mTabs.clear();
        mTabs.addAll(mTabsProvider.createTabs());
    }

    /**
     * Loads the {@link com.mirivio.android.content.library.item.LibraryItem} objects identified by the given ids and
     * gives them to the tabs.
     */
    private void loadContentsFromIds() {
        // doOnSubscribe shows the spinner, and doOnEvent hides it after either success or error,
        // since it fires for both outcomes of a Single.
        mSubscriptions.add(Single.fromCallable(() -> mContentProvider.getLibraryItemsById(mContentIds))
                .compose(RxHelper.asyncToUiSingle())
                .doOnSubscribe(disposable -> mActivity.showLoadingSpinner())
                .doOnEvent((contents, throwable) -> mActivity.hideLoadingSpinner())

                .subscribe(contents -> {
                    for (PileActivityTab tab : mTabs) {
                        tab.updateAdapter(contents);
                    }

                    // Runs after every tab has received the contents, so the emptiness checks
                    // reflect the loaded data.
                    updateTabsVisibility();
                    }, RxHelper.errorAction(PileActivity.class.getSimpleName(), "Error fetching contents")
        ));
    }

    /**
     * Removes empty tabs and updates the visibility of the tab strip.
     */
    private void updateTabsVisibility() {
        // Only the pager views of empty tabs are removed; the tabs themselves stay in mTabs.
        for (PileActivityTab tab : mTabs) {
            if (tab.isEmpty()) {
                mActivity.removeFromViewPager(tab.getOrCreateView());
            }
        }

        mActivity.updateTabStripVisibility();
    }
}
