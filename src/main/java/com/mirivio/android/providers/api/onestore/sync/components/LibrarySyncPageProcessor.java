/*
 * Consumes the pages the bridge emits, saves each through LibrarySyncPageParser on an io thread,
 * and adds the resulting id summary to LibrarySyncStatsAccumulator. The bridge is told after each
 * page is saved, and when the stream ends or fails. connect starts listening and release stops it.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.sync.ContentsSynced;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncPage;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("unused")
public final class LibrarySyncPageProcessor {

  @Inject LibrarySyncBridge mBridge;
  @Inject LibrarySyncPageParser mParser;
  @Inject LibrarySyncStatsAccumulator mStatsAccumulator;

  private Disposable mSavingSubscription;

  LibrarySyncPageProcessor() {
    LibrarySyncTask.injector().inject(this);
  }

  /*package*/ void connect() {
    // Releasing first means a repeated connect replaces the previous subscription instead of
    // leaving two.
    release();
    init();
  }

  private void init() {
    // Pages with null or no items are dropped before parsing, so they are never saved, reported
    // through onPageSaved or counted. An exception while saving ends this subscription, and later
    // pages are ignored until connect runs again.
    mSavingSubscription = mBridge.onNewItem()
        .onBackpressureBuffer()
        .subscribeOn(Schedulers.io())
        .filter(page -> page != null && page.getPageItems() != null && !page.getPageItems().isEmpty())
        .map(this::saveAndReportSaveSuccess)
        .subscribe(this::accountForPageData, this::handleError, this::handleCompletion);
  }

  private ContentsSynced saveAndReportSaveSuccess(LibrarySyncPage page) {
    ContentsSynced contentsSynced = mParser.saveAndReturnSyncedContents(page);
    mBridge.onPageSaved(page);
    return contentsSynced;
  }

  private void accountForPageData(ContentsSynced pageData) {
    mStatsAccumulator.accountFor(pageData);
  }

  private void handleError(Throwable error) {
    Log.e(LibrarySyncPageProcessor.class.getSimpleName(), "Error while saving a sync item", error);
    mBridge.onSaveFailed();
  }

  private void handleCompletion() {
    mBridge.onSaveCompleted();
  }

  /*package*/ void release() {
    RxHelper.unsubscribe(mSavingSubscription);
  }

  /*package*/ List getAccumulatedContentIdsAdded() {
    return mStatsAccumulator.getAccumulatedContentIdsAdded();
  }

  /*package*/ List getAccumulatedContentIdsRemoved() {
    return mStatsAccumulator.getAccumulatedContentIdsRemoved();
  }
}
