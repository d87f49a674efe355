/*
 * Sends locally held entitlements and reading states to the OneStore server, and saves bookmarks
 * before doing the same, but only while the content provider reports online and authenticated. A
 * single instance is built at class load and pulls its collaborators from the application
 * component. sendBookmark hands its work to an RxJava io thread. sendUnsentEntitlements runs on
 * the caller's thread: it first adds each unsent entitlement as a library item and marks the ones
 * that succeeded, then sends the reading states.
 */
package com.mirivio.android.providers.content;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/** Handles sending entitlement and reading state for syncing. Nothing is sent while the device
 *  is offline or the user is not authenticated. */
public final class EntitlementsStateSyncer {
    private static final String TAG = "EntitlementsStateSyncer";
    /**
     * Eager singleton; the private constructor runs while the class loads, so the application
     * component must already exist before any code here is touched.
     */
    static final EntitlementsStateSyncer INSTANCE = new EntitlementsStateSyncer();

    /**
     * Filled in by the component's inject call in the constructor, not by the declarations; all
     * six fields are null until that call returns.
     */
    @Inject BookmarkProvider                mBookmarkProvider;
    @Inject SaxLiveContentProvider          mContentProvider;
    @Inject OneStore                        mOneStore;
    @Inject EntitlementsProvider            mEntitlementsProvider;
    @Inject ReadingStateDbProvider          mReadingStateDbProvider;
    @Inject SettingsHelper                  mSettingsHelper;

    private EntitlementsStateSyncer() {
        Application.getAppComponent().inject(this);
    }

    /** Saves the given bookmark and sends unsynced reading states to the server in the background */
    void sendBookmark(final Bookmark bookmark) {
        // When offline or not authenticated, the bookmark is dropped here rather than queued, and
        // it is not saved either.
        if(mContentProvider.isOnlineAndAuthenticated()) {
            // Save and send sit in one action, so the reading-state send starts only after
            // saveBookmark returns, and a throw from the save skips the send; either error goes to
            // the logging error action under TAG.
            Completable.fromAction(() -> {
                mBookmarkProvider.saveBookmark(bookmark);
                mOneStore.sendUnsyncedReadingStates();
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error sending bookmark"));
        }
    }

    /** Sends entitlements and reading state to server */
    void sendUnsentEntitlements() {
        // Also needs one completed library sync, so entitlements are not pushed before the local
        // library has first been filled from the server.
        if(mContentProvider.isOnlineAndAuthenticated() && mSettingsHelper.hasCompletedSuccessfulLibrarySync()) {
            sendEntitlements();
            mOneStore.sendUnsyncedReadingStates();
        } else {
            Log.d(TAG, "Cannot send unsent entitlements: offline, anonymous, demo version, or hasn't completed first successful library sync");
        }
    }

    /** Adds the unsent entitlements on the server and then marks the successfully added ones as synced */
    @SuppressWarnings("ConstantConditions")
    private void sendEntitlements() {
        // Only entitlements whose mIsSentToServer flag is false are picked; an empty result skips
        // both the per-item calls and markAsSynced.
        Collection<ReadableEntitlement> entitlements = Helper.filter(mEntitlementsProvider.getAllEntitlements(), e -> !e.mIsSentToServer);
        if(entitlements.isEmpty()) {
            return;
        }

        Collection<ReadableEntitlement> syncedItems = new ArrayList<>(entitlements.size());
        for(ReadableEntitlement item : entitlements) {
            // Each item is sent with its own call and a false return just leaves it out. With
            // three unsent items where the second fails, the first and third are marked and the
            // second stays unsent for the next run.
            if(mOneStore.addNewLibraryItem(item.mRevisionId)) {
                syncedItems.add(item);
            }
        }

        // Called even when no add succeeded, in which case it gets an empty collection.
        mEntitlementsProvider.markAsSynced(syncedItems);
    }
}
