/*
 * Keeps a growing, position-indexed list of results that a subclass's loadMore(pageOffset) fetches
 * in pages of 25. loadMore(Callback) starts one page fetch unless one is already running or an
 * earlier page came back short. loadItems works out the next page from the current size and
 * appends the items in order, and the callback runs when the fetch completes. reset clears the
 * results and cancels any pending fetch, so a new query can start again from page 0.
 */
package com.mirivio.android.search;

import android.util.SparseArray;

import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.disposables.SerialDisposable;

import java.util.List;

/**
 * A generic results provider for networked requests that have paged responses
 */
abstract class PagedNetworkProvider {

    /**
     * Keys run from 0 to size-1 because addAll appends each item at key size(); 25 is only the
     * initial capacity.
     */
    private final SparseArray mResults = new SparseArray(25);
    private final SerialDisposable mDisposable = new SerialDisposable();
    /**
     * Starts true so the first load runs; a short page sets it to false.
     */
    private boolean mHasMore = true;
    private boolean mIsLoading;

    public synchronized Object get(final int pos) {
        return mResults.get(pos);
    }

    public synchronized int size() {
        return mResults.size();
    }

    public synchronized void reset() {
        // Assume there are new items
        mHasMore = true;
        mIsLoading = false;

        mResults.clear();

        RxHelper.unsubscribe(mDisposable.get());
    }

    /**
     * Returns at once after the last page or while a fetch is running. mIsLoading is set on
     * subscribe and cleared on success or error, so a failed page can be retried.
     */
    void loadMore(final Callback completionHandler) {
        if (!mHasMore || mIsLoading) {
            return;
        }

        mDisposable.set(
            Completable
                .fromAction(this::loadItems)
                .compose(RxHelper.asyncToUiCompletable())
                .doOnSubscribe(
                    d -> mIsLoading = true
                )
                .doOnTerminate(
                    () -> mIsLoading = false
                )
                .subscribe(
                    completionHandler::handleMessage,
                    RxHelper.errorAction(PagedNetworkProvider.class.getSimpleName(), "Error loading more items"))
        );
    }

    private void loadItems() {
        // Page index is the size divided by 25: with 50 results held, page 2 is requested. A page
        // of 10 items sets mHasMore to false, while exactly 25 leaves it true, so one more request
        // follows.
        final int offset = size();
        final List items = loadMore(offset / 25);

        if (items.size() < 25) {
            // Indicate that we probably have all items when the number of items is less than requested
            mHasMore = false;
        }

        addAll(items);
    }

    private synchronized void addAll(final Iterable items) {
        for (final Object item : items) {
            mResults.append(mResults.size(), item);
        }
    }

    /**
     * Subclasses return the items for page index pageOffset; a list shorter than 25 marks the end
     * of the results.
     */
    protected abstract List loadMore(int pageOffset);

    /**
     * Receives the completion signal after a page has been appended.
     */
    abstract static class Callback {
        abstract void handleMessage();
    }
}
