/*
 * Drives the storage management screen: it loads downloaded contents, shows them, works out their
 * sizes on disk and lets the user archive the selected ones. onViewCreated must run first; it
 * subscribes to download events and then starts loading. Every stream started here is held in one
 * CompositeDisposable, which onViewDestroyed disposes. Selection changes go to
 * StorageSelectionHandler and sizes are kept in StorageSizeHandler; after each change, checkState
 * refreshes the empty state, the total and the remove button. Rows first appear from bare content,
 * then are replaced one by one as sizes arrive from StorageManagementHelper or from completed or
 * active downloads.
 */
package com.mirivio.android.storagemgmt;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class StorageManagementPresenter implements StorageManagementAdapter.StorageManagementSelectionListener {
    private static final String TAG = "StorageManagementPresenter";
    private final StorageManagementView mView;
    private final SaxLiveContentProvider mContentProvider;
    /**
     * Once this is disposed in onViewDestroyed, any later add disposes the new subscription at
     * once, so download events that arrive late do no work.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final StorageManagementHelper mStorageManagementHelper;
    private final StorageSelectionHandler mSelectionHandler;
    private final StorageSizeHandler mSizeHandler;
    private final LibraryContentAnalyticsHandler mLibraryContentAnalyticsHandler;

    StorageManagementPresenter(final StorageManagementView view, final SaxLiveContentProvider contentProvider,
                               final DownloadStatusPublisher downloadStatusPublisher,
                               final StorageManagementHelper storageManagementHelper,
                               final StorageSelectionHandler selectionHandler,
                               final StorageSizeHandler sizeHandler,
                               final LibraryContentAnalyticsHandler libraryContentAnalyticsHandler) {
        mView = view;
        mContentProvider = contentProvider;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mStorageManagementHelper = storageManagementHelper;
        mSelectionHandler = selectionHandler;
        mSizeHandler = sizeHandler;
        mLibraryContentAnalyticsHandler = libraryContentAnalyticsHandler;
    }

    @Override
    public void onItemSelectionChanged(final StorageManagementItem selection, final boolean selected) {
        // The handler is updated first so that checkState reads the new selection when it
        // recomputes the total and the button.
        mSelectionHandler.onItemSelectionChanged(selection, selected);
        checkState();
    }

    void onRemoveClicked() {
        // Archives each selected id and records two analytics events for it, then collects the ids
        // so that onItemsRemoved gets the list that was archived. The button is disabled on
        // subscribe so a second tap cannot start another run, and an error in any step ends the
        // chain and goes to RxHelper.errorAction with this tag.
        mDisposable.add(Observable.fromIterable(mSelectionHandler.getSelectedIds())
                .doOnNext(mContentProvider::archiveContent)
                .doOnNext(mLibraryContentAnalyticsHandler::trackContentArchive)
                .doOnNext(mLibraryContentAnalyticsHandler::trackContentArchiveGA4)
                .toList()
                .compose(RxHelper.asyncToUiSingle())
                .doOnSubscribe(disposable -> mView.disableButton())
                .subscribe(this::onItemsRemoved, RxHelper.errorAction(TAG, "Error while removing selected items from the device")));
    }

    void onViewCreated() {
        // Subscribing before loading lets download events that arrive during the load still update
        // their rows.
        subscribeToUpdates();
        startLoading();
    }

    void onViewDestroyed() {
        mDisposable.dispose();
    }

    private void onItemsRemoved(final List<String> removedIds) {
        // Clearing comes first so that checkState below sees an empty selection; it then disables
        // the button, and the total falls back to all remaining items.
        mSelectionHandler.clearSelected();
        mSizeHandler.remove(removedIds);
        mView.removeItems(removedIds);
        checkState();
        mView.showRemovedToast();
    }

    private void subscribeToUpdates() {
        // Only completed downloads, or ones whose queue status is ACTIVE, cause that content's
        // size to be reloaded; all other events are dropped.
        mDisposable.add(mDownloadStatusPublisher.observe()
                .filter(downloadEvent -> downloadEvent.isComplete() || Helper.equalsAny(downloadEvent.getQueueStatus(), new DownloadStatus[]{DownloadStatus.ACTIVE}))
                .map(DownloadEvent::getContentId)
                .subscribe(this::updateItem,
                        RxHelper.errorAction(TAG, "Error listening to download status changes")));
    }

    private void startLoading() {
        // showLoading runs on subscribe, and hideLoading runs after the load either succeeds or
        // fails, before any size is computed. Each size then arrives as its own item and is
        // applied on the main thread.
        mDisposable.add(mStorageManagementHelper.loadContents()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::prepopulateAdapter)
                .doOnSubscribe(d -> mView.showLoading())
                .doOnEvent((dls, throwable) -> mView.hideLoading())
                .flatMapObservable((contents -> mStorageManagementHelper.calculateSize(contents)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateItem,
                        RxHelper.errorAction(TAG, "Error loading items")));
    }

    private void prepopulateAdapter(final Collection<Content> contents) {
        // Rows already shown with a positive size are carried over, so a reload keeps the sizes
        // already computed.
        final Set<StorageManagementItem> itemsWithCalculatedSize =
                new HashSet<>(Helper.filter(mView.getItems(), input -> input.getSize() > 0));
        // Audiobooks are left out of the list.
        final Collection<Content> filteredContents =
                Helper.filter(contents, item -> item.getType() != ContentType.Audiobook);
        // The carried rows go in first, and HashSet.addAll does not replace an element already
        // present, so an equal fresh item cannot overwrite a row that has a size. The set also
        // drops duplicates and gives the list no fixed order.
        final Collection<StorageManagementItem> preliminaryItems =
                new HashSet<>(itemsWithCalculatedSize);
        preliminaryItems.addAll(Helper.map(filteredContents, StorageManagementItem::new));
        mView.setItems(new ArrayList<>(preliminaryItems));
        checkState();
    }

    /**
     * Reloads one content by id as a Volume on the io scheduler, recomputes its size through the
     * helper, and applies each result on the main thread through the item overload.
     */
    private void updateItem(final String contentID) {
        mDisposable.add(Single.fromCallable(() -> mContentProvider.getContent(contentID, ContentType.Volume))
                .subscribeOn(Schedulers.io())
                .map(Collections::singleton)
                .flatMapObservable(mStorageManagementHelper::calculateSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateItem,
                        RxHelper.errorAction(TAG, "Error loading items")));
    }

    private void updateItem(final StorageManagementItem item) {
        mView.updateItem(item);
        // Putting by id replaces any earlier size for the same content, so repeated updates do not
        // inflate the total.
        mSizeHandler.add(item);
        checkState();
    }

    /**
     * Runs after every change to the selection, the items or the sizes.
     */
    private void checkState() {
        mView.checkEmpty();
        updateTotal();
        updateButton();
    }

    private void updateButton() {
        if(mSelectionHandler.isEmpty()) {
            mView.disableButton();
        } else {
            mView.enableButton();
        }
    }

    // Sizes are passed to the view in megabytes
    private void updateTotal() {
        // For example, 5242880 bytes divided by 1048576 (1024 × 1024) gives 5.0. With no selection
        // the view gets the sum of all items and false; otherwise it gets the sum of the selected
        // items and true.
        if(mSelectionHandler.isEmpty()){
            mView.setTotal(((double) getTotalSize()) / 1048576, false);
        }else{
            mView.setTotal(((double) getSelectedSize()) / 1048576, true);
        }
    }

    private long getTotalSize() {
        return mSizeHandler.getTotalSize();
    }

    private long getSelectedSize() {
        return mSizeHandler.getSelectedSize();
    }
}
