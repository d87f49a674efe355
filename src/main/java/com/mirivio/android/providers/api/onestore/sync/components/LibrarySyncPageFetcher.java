/*
 * Pulls library sync pages from OneStore one after another on an io thread, following each page's
 * continuation token. It passes every page, the end of the stream or a failure to the shared
 * LibrarySyncBridge. A single stream is tracked in mFetchingSubscription, which
 * restartFetchingFrom and stopFetching dispose.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncPage;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@SuppressWarnings({"unused", "unchecked"})
public final class LibrarySyncPageFetcher {

  @Inject LibrarySyncBridge mBridge;
  @Inject OneStore mOneStore;

  private Disposable mFetchingSubscription;

  LibrarySyncPageFetcher() {
    LibrarySyncTask.injector().inject(this);
  }

  void restartFetchingFrom(String continuationToken) {
    // Disposing first stops the earlier stream from delivering to the bridge, and its loop ends at
    // the next cancellation check.
    stopFetching();
    startFetchingPages(continuationToken);
  }

  void stopFetching() {
    RxHelper.unsubscribe(mFetchingSubscription);
  }

  void startFetchingPages(String continuationToken) {
    // The first page is requested inside the emitter, so the OneStore call runs on the io
    // scheduler when the subscription starts, not on the caller's thread.
    mFetchingSubscription = Flowable.<LibrarySyncPage>create(emitter -> {
      LibrarySyncPage syncPage = getSyncPage(continuationToken);
      // No cleanup action is registered, so disposal only sets the cancelled flag that the loop
      // checks.
      emitter.setCancellable(null);
      // The loop ends when no page is returned or when the subscriber disposes. getLibrarySync
      // returns null on failure, so a missing page fails the stream and reaches handleError;
      // after the last page the stream has already completed and tryOnError does nothing.
      while (syncPage != null && !emitter.isCancelled()) {
        syncPage = emitPageAndGenerateNext(syncPage, emitter);
      }
      emitter.tryOnError(new IllegalStateException("No library sync page"));
    }, BackpressureStrategy.BUFFER)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(this::sendPage, this::handleError, this::handleCompletion);
  }

  private LibrarySyncPage getSyncPage(String continuationToken) {
    return mOneStore.getLibrarySync(continuationToken);
  }

  private LibrarySyncPage emitPageAndGenerateNext(LibrarySyncPage pageToEmit, Emitter<LibrarySyncPage> emitter) {
    emitter.onNext(pageToEmit);
    // A page that has a next page triggers a fetch with its continuation token. Otherwise the
    // stream completes, and the null return ends the caller's loop.
    if (pageToEmit != null && pageToEmit.hasNextPage()) {
      return getSyncPage(pageToEmit.getContinuationToken());
    } else {
      emitter.onComplete();
      return null;
    }
  }

  private void handleError(Throwable error) {
    Log.e(LibrarySyncPageFetcher.class.getSimpleName(), "Error while fetching a new page", error);
    mBridge.onFetchFailed();
  }

  private void handleCompletion() {
    mBridge.onFetchCompleted();
  }

  private void sendPage(LibrarySyncPage page) {
    mBridge.onNewPageFetched(page);
  }
}
