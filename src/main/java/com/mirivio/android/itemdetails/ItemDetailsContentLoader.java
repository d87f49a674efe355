/*
 * Loads one item's content, identified by revision ID and type, in the background and publishes it
 * to listeners. A behavior subject serves as the load trigger: it starts with one signal, so
 * start() loads at once, and each updateContent() call triggers another load. Results go out
 * through a publish subject, so a listener must subscribe via listenToContent before start() to
 * receive the first result. mHasLoaded and mShouldFetchEPubData persist across loads and shape
 * both error handling and later requests.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class ItemDetailsContentLoader {
    private static final String TAG = "ItemDetailsContentLoader";
    private final SaxLiveContentProvider mContentProvider;
    /**
     * Seeded with a value, so the subscription made in start() triggers a load immediately.
     */
    private final Subject mLoadContentSignal;
    /**
     * As a publish subject, it does not replay earlier items to late subscribers, and it stops for
     * good after onError.
     */
    private final Subject mLoadedContent;
    private final SerialDisposable mContentLoadingDisposable;
    /**
     * Becomes true after the first successful push; from then on a failed reload emits nothing.
     */
    private boolean mHasLoaded;
    private final String mRevisionId;
    private final ContentType mContentType;
    /**
     * After each Volume load, this is set to whether that volume has valid ePubs, so later reloads
     * skip ePub fetching when it had none.
     */
    private boolean mShouldFetchEPubData;

    ItemDetailsContentLoader(SaxLiveContentProvider contentProvider, String revisionId, ContentType contentType, boolean shouldFetchEPubData) {
        this.mContentProvider = contentProvider;
        this.mRevisionId = revisionId;
        this.mContentType = contentType;
        this.mShouldFetchEPubData = shouldFetchEPubData;
        this.mLoadContentSignal = BehaviorSubject.createDefault(new Object());
        this.mLoadedContent = PublishSubject.create();
        this.mContentLoadingDisposable = new SerialDisposable();
    }

    public void start() {
        // subscribeOn moves only the subscription, so the seeded first load runs on an I/O thread,
        // while loads triggered by updateContent run on whichever thread calls it. Setting the
        // SerialDisposable disposes any earlier trigger subscription.
        this.mContentLoadingDisposable.set(this.mLoadContentSignal.subscribeOn(Schedulers.io()).subscribe(this.pushContent(), RxHelper.errorAction(TAG, "Error getting content")));
    }

    public void stop() {
        // After stop, a new start resubscribes, and the behavior subject replays its latest
        // signal, so a load happens at once.
        RxHelper.unsubscribe(this.mContentLoadingDisposable.get());
    }

    void updateContent() {
        // Any object works as the signal; only the event itself matters.
        this.mLoadContentSignal.onNext(new Object());
    }

    public Observable<ContentHolderInterface> listenToContent() {
        return this.mLoadedContent;
    }

    private Consumer pushContent() {
        return (o) -> {
            // The subject takes no nulls: a first load that fails reaches the listeners as an error
            // (the screen then says so and closes); a later failed reload is dropped.
            ContentHolderInterface content = this.loadContent();
            if (content != null) {
                this.mHasLoaded = true;
                this.mLoadedContent.onNext(content);
            } else if (!this.mHasLoaded) {
                this.mLoadedContent.onError(new IllegalStateException("No content for " + this.mRevisionId));
            }
        };
    }

    /**
     * Returns the library item for the content when one exists, otherwise the bare content, or
     * null when both attempts fail.
     */
    private ContentHolderInterface loadContent() {
        Content contentWithData;
        try {
            contentWithData = this.mContentProvider.getContentWithEPubData(this.mRevisionId, this.mContentType, this.mShouldFetchEPubData, true);
            contentWithData.setDescription(this.mContentProvider.getContentDescription(this.mRevisionId));
            contentWithData.setRelatedGroupId(this.mContentProvider.getRelatedGroupId(this.mRevisionId));
            if (contentWithData.getType() == ContentType.Volume) {
                // For example, if a volume reports no valid ePubs, this becomes false, so the next
                // reload asks without ePub data and a failure there goes straight to null without
                // a retry.
                this.mShouldFetchEPubData = ((Volume) contentWithData).hasValidEPubs();
            }

            LibraryItem libraryItem = this.mContentProvider.getLibraryItem(contentWithData, true);
            return (ContentHolderInterface) (libraryItem != null ? libraryItem : contentWithData);
        } catch (Exception e) {
            // The retry happens only when ePub data was requested, so a failure while already
            // fetching without it returns null at once.
            if (this.mShouldFetchEPubData) {
                // Retry without the ePub data
                try {
                    contentWithData = this.mContentProvider.getContentWithEPubData(this.mRevisionId, this.mContentType, false, true);
                    contentWithData.setDescription(this.mContentProvider.getContentDescription(this.mRevisionId));
                    contentWithData.setRelatedGroupId(this.mContentProvider.getRelatedGroupId(this.mRevisionId));
                    LibraryItem libraryItem = this.mContentProvider.getLibraryItem(contentWithData, true);
                    return (ContentHolderInterface) (libraryItem != null ? libraryItem : contentWithData);
                } catch (Exception e1) {
                    return null;
                }
            }

            return null;
        }
    }
}
