/*
 * Tracks which library item counts as the user's current read, and tells widgets and other clients
 * when it changes. The value lives in a subject that always holds an Optional, seeded as absent.
 * initialize loads it from the content provider and then recomputes it whenever a download
 * completes. updateCurrentRead keeps the requested item only if its download is complete;
 * otherwise it falls back to the provider's most recently active item. It then refreshes widgets
 * and broadcasts when the id changed. getCurrentRead reads the subject and triggers one recompute
 * when it is empty.
 */
package com.mirivio.android.helpers;

import androidx.core.util.Pair;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.widget.WidgetHelper;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class CurrentReadHelper {
    /**
     * Lazy defers obtaining the download publisher until it is first needed. The field is raw, so
     * each get is cast.
     */
    private final Lazy mDownloadStatusPublisher;
    private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    private final ImageConfigFactory mImageConfigFactory;
    /**
     * Lazy content provider, likewise obtained on first use and cast at each call site.
     */
    private final Lazy mContentProvider;
    private final UserProvider mUserProvider;
    private final ImageDirectory mImageDirectory;
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so firstOrError always
     * receives the current Optional and never fails for lack of a value. Serialization lets onNext
     * be called from the I/O threads used below.
     */
    private final Subject<Optional<LibraryItem>> mCurrentRead =
            BehaviorSubject.createDefault(Optional.<LibraryItem>absent()).toSerialized();
    private final WidgetHelper mWidgetHelper;

    CurrentReadHelper(
            final Lazy downloadStatusPublisher,
            final BookDataContentChangedNotifier bookDataContentChangedNotifier,
            final ImageConfigFactory imageConfigFactory,
            final Lazy contentProvider,
            final UserProvider userProvider,
            final ImageDirectory imageDirectory,
            final WidgetHelper widgetHelper
    ) {
        mDownloadStatusPublisher = downloadStatusPublisher;
        mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
        mImageConfigFactory = imageConfigFactory;
        mContentProvider = contentProvider;
        mUserProvider = userProvider;
        mImageDirectory = imageDirectory;
        mWidgetHelper = widgetHelper;
    }

    /**
     * Both steps only start asynchronous work and return at once. The initial load and a recompute
     * after a download can therefore overlap, and whichever pushes last sets the value.
     */
    public void initialize() {
        getInitialCurrentRead();
        subscribeToDownloadStatusUpdates();
    }

    public Completable updateCurrentRead(final LibraryItem updatedContent) {
        // Anonymous users never change the current read; they get a Completable that finishes
        // without doing anything.
        if (mUserProvider.isAnonymousUser()) {
            return Completable.complete();
        }
        // Nothing here runs until the returned Completable is subscribed.
        return mCurrentRead
                .observeOn(Schedulers.io())
                .firstOrError()
                .toObservable()
                .flatMap(
                        optional -> isOpenable(updatedContent),
                        (optional, bool) -> Pair.create(optional.orNull(), pushUpdate(updatedContent, bool))
                )
                .doOnNext(this::updateWidgets)
                .doOnNext(this::broadcastUpdate)
                .ignoreElements();
    }

    /**
     * Answers from the subject when it holds an item; otherwise it recomputes once and reads
     * again.
     */
    public Single<Optional<LibraryItem>> getCurrentRead() {
        return mCurrentRead
                .firstOrError()
                .flatMap(optional -> {
                    if (optional.isPresent()) {
                        return Single.just(optional);
                    }
                    // For an anonymous user the recompute does nothing, so absent is returned.
                    return updateCurrentRead(null)
                            .andThen(mCurrentRead.firstOrError());
                });
    }

    public void resetCurrentRead() {
        mCurrentRead.onNext(Optional.<LibraryItem>absent());
    }

    /**
     * Takes only the first download event for the content and reports whether it is complete. Null
     * input counts as not openable.
     */
    private Observable<Boolean> isOpenable(final ContentHolderInterface contentHolderInterface) {
        if (contentHolderInterface != null) {
            return ((DownloadStatusPublisher) mDownloadStatusPublisher.get())
                    .getAndObserve(contentHolderInterface.getContent())
                    .firstOrError()
                    .map(DownloadEvent::isComplete)
                    .toObservable();
        } else {
            return Observable.just(Boolean.FALSE);
        }
    }

    private LibraryItem pushUpdate(final LibraryItem updatedContent, final Boolean isOpenable) {
        LibraryItem newCurrentRead = updatedContent;
        // Example: an item whose download is still running is replaced by the provider's most
        // recently active item. That item may itself be absent, which stores an empty Optional.
        if (!isOpenable) {
            newCurrentRead = (LibraryItem) ((SaxLiveContentProvider) mContentProvider.get())
                    .getMostRecentlyActiveContentForCarousel()
                    .orNull();
        }
        // The subject is updated here, inside the flatMap result selector, before widgets or
        // listeners are told.
        mCurrentRead.onNext(Optional.fromNullable(newCurrentRead));
        return newCurrentRead;
    }

    private void updateWidgets(final Pair<LibraryItem, LibraryItem> updatedReads) {
        // Widgets refresh whenever either side is non-null, even if the item did not change.
        if (updatedReads.first != null || updatedReads.second != null) {
            mWidgetHelper.updateCurrentReadWidgets();
        }
    }

    private void broadcastUpdate(final Pair<LibraryItem, LibraryItem> updatedReads) {
        final LibraryItem oldRead = updatedReads.first;
        final LibraryItem newRead = updatedReads.second;
        // Ids are compared rather than instances, so pushing the same item again does not
        // broadcast.
        if (shouldBroadcastUpdate(oldRead, newRead)) {
            final String newId = newRead != null ? newRead.getId() : null;
            final String oldId = oldRead != null ? oldRead.getId() : null;
            mBookDataContentChangedNotifier.notifyCurrentReadChanged(newId, oldId, getThumbnail(newRead));
        }
    }

    private void getInitialCurrentRead() {
        // The provider call runs on an I/O thread, and its Optional result is pushed straight into
        // the subject.
        Flowable.fromCallable(((SaxLiveContentProvider) mContentProvider.get())::getMostRecentlyActiveContentForCarousel)
                .subscribeOn(Schedulers.io())
                .subscribe(mCurrentRead::onNext, RxHelper.errorAction(getClass().getSimpleName(), "Error getting most recent content"));
    }

    private void subscribeToDownloadStatusUpdates() {
        ((DownloadStatusPublisher) mDownloadStatusPublisher.get()).observe()
                .map(DownloadEvent::getQueueStatus)
                .filter(status -> status == DownloadStatus.COMPLETE)
                .flatMapCompletable(status -> updateCurrentRead(null))
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(getClass().getSimpleName(), "Error updating current read"));
    }

    /**
     * True when exactly one argument is null, or when both are present with different ids. The
     * first two clauses ensure previousRead is non-null whenever the third clause reaches getId.
     */
    private boolean shouldBroadcastUpdate(ListItem currentRead, ListItem previousRead) {
        return (currentRead == null && previousRead != null) ||
                (currentRead != null && previousRead == null) ||
                (currentRead != null && !previousRead.getId().equals(currentRead.getId()));
    }

    /**
     * Returns the save path of the cover image, or null when there is no item or the item has no
     * image id.
     */
    private String getThumbnail(ContentHolderInterface contentHolderInterface) {
        if (contentHolderInterface != null && contentHolderInterface.getContent().getImageId() != null) {
            final ImageConfig imageConfig = mImageConfigFactory.create(contentHolderInterface.getContent().getImageId(), ImageType.Cover);
            return mImageDirectory.getImageSavePath(imageConfig);
        }
        return null;
    }
}
