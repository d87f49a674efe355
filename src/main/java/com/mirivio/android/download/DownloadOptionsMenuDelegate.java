/*
 * Drives the "pause all" and "resume all" items of the downloads options menu. Each menu
 * preparation rebuilds two processors from the adapter's items. It looks up each item's current
 * download status off the main thread. Resumable items go into a replaying processor, and a single
 * flag for "anything in progress" goes into a behavior processor. Menu visibility is set on the
 * main thread from these processors. The resume action later drains the replayed items into the
 * download manager's queue. The pause action sends the adapter's item IDs straight to the download
 * manager.
 */
package com.mirivio.android.download;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.util.Pair;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.download.validator.AutoAccept3gErrorHandler;
import com.mirivio.android.library.LibraryGridViewAdapter;
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.ReplayProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadOptionsMenuDelegate implements NavOptionsMenuDelegate {

    private final Analytics mAnalytics;
    private final Activity mActivity;
    private final LibraryGridViewAdapter mAdapter;
    private final ConnectionUtil mConnectionUtil;
    /**
     * Rebuilt on every menu preparation. It receives exactly one value: true when at least one
     * item's download is in progress.
     */
    private BehaviorProcessor<Boolean> mToPause;
    /**
     * Rebuilt on every menu preparation. A ReplayProcessor keeps every resumable item, so
     * downloadAll() still gets the full list after the status scan has finished.
     */
    private ReplayProcessor<LibraryItem> mToResume;
    private GA4Analytics ga4Analytics;

    public DownloadOptionsMenuDelegate(Analytics analytics, Activity activity, LibraryGridViewAdapter adapter,
                                       ConnectionUtil connectionUtil, GA4Analytics ga4Analytics) {
        mAnalytics = analytics;
        mActivity = activity;
        mAdapter = adapter;
        mConnectionUtil = connectionUtil;
        this.ga4Analytics = ga4Analytics;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // For anonymous users both items are hidden and no status scan is started.
        if (Application.getAppComponent().userProvider().isAnonymousUser()) {
            menu.findItem(R.id.manage_downloads_pause_all_menu_item).setVisible(false);
            menu.findItem(R.id.manage_downloads_resume_all_menu_item).setVisible(false);
        } else {
            // The processors must be created before the two visibility methods subscribe to them.
            // That is why resetDataModel() runs first.
            resetDataModel();
            setDownloadAllVisibility(menu);
            setPauseAllVisibility(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.manage_downloads_pause_all_menu_item:
                pauseAllDownloads();
                return true;
            case R.id.manage_downloads_resume_all_menu_item:
                resumeAllDownloads();
                return true;
            default:
                return false;
        }
    }

    private void resetDataModel() {
        mToResume = ReplayProcessor.create();
        mToPause = BehaviorProcessor.create();
        populateDownloads();
    }

    // If there's nothing to resume, hide
    private void setDownloadAllVisibility(final Menu menu) {
        // isEmpty() gives false as soon as one resumable item arrives. It gives true only if the
        // scan completes with none. For example, no resumable items gives v = true, which hides
        // "resume all".
        mToResume.firstElement()
                .isEmpty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    MenuItem item = menu.findItem(R.id.manage_downloads_resume_all_menu_item);
                    setVisible(item, !v);
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error changing visibility of 'Download All'"));
    }

    // If there is something that's in progress to pause, show; else, hide
    private void setPauseAllVisibility(Menu menu) {
        mToPause.observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    MenuItem menuItem = menu.findItem(R.id.manage_downloads_pause_all_menu_item);
                    setVisible(menuItem, v);
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error changing visibility of 'Pause All'"));
    }

    private void setVisible(final MenuItem menuItem, final boolean visible) {
        // findItem returns null when the menu has no item with that ID, so the item is then left
        // alone.
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    private void resumeAllDownloads() {
        // When offline, a connection error dialog is shown and nothing is queued.
        if (!mConnectionUtil.isConnected()) {
            DialogFactory.getConnectionErrorDialog(mActivity, null, false).show(mActivity);
            return;
        }

        // First the storage check runs. Then the mobile-data dialog may appear. Only when both
        // pass does downloadAll() run.
        UIHelper.INSTANCE.runIfStorageAvailable(
                () -> UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(mActivity, DownloadOptionsMenuDelegate.this::downloadAll, null, DownloadType.BOOKS),
                mActivity,
                mActivity.getString(R.string.usb_storage_message_for_downloading_book),
                false);
    }

    private void pauseAllDownloads() {
        // With no adapter, pause is still called, with an empty ID array.
        List<String> ids = Collections.emptyList();
        if (mAdapter != null) {
            ids = new ArrayList<>(mAdapter.getData().size());
            // Only top-level IDs are sent, so a pile contributes its own ID and not the IDs of its
            // contents. populateDownloads() does expand piles.
            for (final ContentHolderInterface item : (Iterable<ContentHolderInterface>) mAdapter.getData()) {
                ids.add(item.getId());
            }
        }
        Application.getAppComponent().newDownloadManager().pause(ids.toArray(new String[ids.size()]));
    }

    private void downloadAll() {
        // toList() emits only after mToResume completes, which happens once the status scan ends.
        // Both analytics trackers fire at subscription, before the queue call.
        mToResume
                .toList()
                .doOnSubscribe(d -> {
                    mAnalytics.trackDownloadAll();
                    ga4Analytics.trackDownloadAll();
                })
                .subscribe(resumableItems -> Application.getAppComponent().newDownloadManager().queueAll(resumableItems, new AutoAccept3gErrorHandler()),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error queueing downloads"));
    }

    private void populateDownloads() {
        Iterable<? extends ContentHolderInterface> data = Collections.emptyList();

        if (mAdapter != null) {
            data = mAdapter.getData();
        }

        final ConnectableFlowable<Pair<LibraryItem, DownloadEvent>> statuses = getStatuses(data).publish();

        // Both chains share one upstream through publish(). In the pause chain, take(1) stops at
        // the first in-progress status. isEmpty then yields false, and the map turns that into
        // true. With no in-progress status, false is emitted.
        statuses
                .filter(this::filterResumable)
                .map(linkedBookAndStatus -> linkedBookAndStatus.first)
                .subscribe(mToResume);

        //Emit true if there's anything in the list of statuses that's still in progress
        statuses
                .filter(this::filterPausable)
                .take(1L)
                .isEmpty()
                .toFlowable()
                .map(v -> !v)
                .subscribe(mToPause);

        // Connecting only after both subscribers are attached makes them see the same status
        // events. Connecting earlier would let the scan run before the second subscriber joins,
        // and that subscriber could miss events.
        statuses.connect();
    }

    /**
     * Expands piles by one level and drops sideloaded content. Non-LibraryItem holders are
     * resolved through the content provider. Each item is then paired with the first event from
     * the status publisher. firstOrError() turns a status stream that ends without an event into
     * an error for the whole scan. flatMap does not keep the adapter's order.
     */
    private Flowable<Pair<LibraryItem, DownloadEvent>> getStatuses(final Iterable<? extends ContentHolderInterface> items) {
        DownloadStatusPublisher downloadStatusPublisher = Application.getAppComponent().downloadStatusPublisher();
        return Flowable
                .fromIterable(items)
                .subscribeOn(Schedulers.io())
                        //pull out piles
                .flatMap(heldItem -> {
                    if (heldItem instanceof ContentPile) {
                        return Flowable.fromIterable((Iterable<ContentHolderInterface>) ((ContentPile) heldItem).getContents());
                    } else {
                        return Flowable.<ContentHolderInterface>just(heldItem);
                    }
                })
                        //get original content and ignore sideloaded content
                .filter(holder -> !holder.getContent().isSideloaded())
                .flatMap(contentHolder -> {
                    //if we're dealing with a LibraryItem then we already have info to verify the book is actually downloadable
                    if (contentHolder instanceof LibraryItem) {
                        // LibraryItem holders are passed on as they are. Other holders need a
                        // content provider lookup, and fromCallable defers that lookup until
                        // subscription.
                        return Flowable.just((LibraryItem)contentHolder);
                    } else {
                        return Flowable.fromCallable(() -> Application.getAppComponent().contentProvider()
                                .getLibraryItem(contentHolder.getContent()));
                    }
                })
                .flatMap(libraryItem -> downloadStatusPublisher
                                .getAndObserve(libraryItem.getContent())
                                .firstOrError()
                                .toFlowable()
                        , Pair::create);
    }

    private boolean filterResumable(final Pair<LibraryItem, DownloadEvent> linkedBookAndStatus) {
        DownloadStatus downloadStatus = linkedBookAndStatus.second.getQueueStatus();
        // An expired borrowed book is excluded even when its status is resumable.
        return !((LibraryItem)linkedBookAndStatus.first).isBorrowedBookExpired() && downloadStatus.isResumable();
    }

    private boolean filterPausable(final Pair<LibraryItem, DownloadEvent> linkedBookAndStatus) {
        final DownloadEvent downloadEvent = linkedBookAndStatus.second;
        return downloadEvent.getQueueStatus().isInProgress();
    }

}
