/*
 * Sends reading states that are stored locally but not yet synced to the OneStore service, then
 * marks the ones the server accepted as synced. sendUnsyncedReadingStates loads the unsent states,
 * and filterStates looks up their entitlements and keeps only the states that pass shouldSync.
 * divideAndSend cuts the kept states into batches, and sendRequest posts each batch and records
 * which entries got through. The whole pass runs inside one synchronized method, so two passes on
 * the same instance never overlap. Nothing is sent while demo mode is enabled.
 */
package com.mirivio.android.providers.api.onestore;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ChangedReadingStateResponse;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ChangedReadingStateUpdateResults;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.CurrentBookmark;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingStates;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.UpdateResult;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

@Singleton
final class ReadingStateSender {
    private static final String TAG = ReadingStateSender.class.getName();
    /**
     * Each per-entitlement result string in a partial-failure reply is compared against this
     * value.
     */
    private static final String SUCCESS = "Success";
    // Reading states are sent in batches of at most this many items per request.
    private static final int MAX_ITEMS_IN_REQUEST = 5;

    private final Gson mGson;
    private final OneStoreService mService;
    private final EntitlementsProvider mEntitlementsProvider;
    private final ReadingStateDbProvider mReadingStateDbProvider;

    @Inject
    ReadingStateSender(OneStoreService service, Gson gson, EntitlementsProvider entitlementsProvider, ReadingStateDbProvider dbProvider) {
        mService = service;
        mGson = gson;
        mEntitlementsProvider = entitlementsProvider;
        mReadingStateDbProvider = dbProvider;
    }

    synchronized void sendUnsyncedReadingStates() {
        // In demo mode the pass is skipped entirely and nothing is marked synced, so the stored
        // states stay unsent.
        if(!Application.getAppComponent().deviceFactory().isDemoModeEnabled()) {
            List<ReadingState> filteredStates = filterStates(mReadingStateDbProvider.getUnsentReadingStates());
            divideAndSend(filteredStates);
        }
    }

    private List<ReadingState> filterStates(Collection<ReadingState> states) {
        // A single lookup fetches the entitlements for every state's id and keys them by
        // entitlement id. A state whose entitlement is not found gets null here, and shouldSync
        // then rejects it.
        Map<String, ReadableEntitlement> entitlements = Helper.createMap(
                mEntitlementsProvider.getEntitlementsByEntitlementIds(Helper.map(states,
                        state -> state.mEntitlementId)),
                entitlement -> entitlement.mId
        );

        List<ReadingState> filteredStates = new ArrayList<>();
        for (ReadingState state : states) {
            if (shouldSync(state, entitlements.get(state.mEntitlementId))) {
                filteredStates.add(state);
            }
        }
        return filteredStates;
    }

    /**
     * The checks short-circuit in this order. isBookmarkValid dereferences state without a null
     * check, so it relies on isStateNotSynced having already rejected a null state.
     */
    private boolean shouldSync(ReadingState state, ReadableEntitlement entitlement) {
        return isEntitlementKnownByServer(entitlement)
                && isStateNotSynced(state)
                && isReadingStateValid(state)
                && isBookmarkValid(state);
    }

    /**
     * The server only accepts a state for an entitlement it already knows, so the entitlement must
     * exist, must not be transient and must already be marked as sent.
     */
    private boolean isEntitlementKnownByServer(ReadableEntitlement entitlement) {
        return entitlement != null
                && !entitlement.mIsTransient
                && entitlement.mIsSentToServer;
    }

    private boolean isStateNotSynced(ReadingState state) {
        return state != null && !state.mIsSynced;
    }

    private boolean isReadingStateValid(ReadingState state) {
        return state != null && state.mEntitlementId != null;
    }

    // Rejects bookmarks with an AF location or a negative progress value
    private boolean isBookmarkValid(ReadingState state) {
        CurrentBookmark bookmark = state.mCurrentBookmark;
        if (bookmark != null) {
            // A null progress value passes; only a present negative value causes rejection.
            if (bookmark.mLocation.mType == BookmarkType.AFLocation
                    || (bookmark.mProgressPercent != null && bookmark.mProgressPercent < 0)
                    || (state.mCurrentBookmark.mContentSourceProgressPercent != null && state.mCurrentBookmark.mContentSourceProgressPercent < 0)) {
                return false;
            }
        }
        return true;
    }

    private void divideAndSend(List<ReadingState> states) {
        // With 12 states, this sends sublists [0,5), [5,10) and [10,12) as three requests; an
        // empty list sends none. Each batch is independent, because sendRequest catches its own
        // exceptions and the loop then continues.
        for (int i = 0; i < states.size(); i += MAX_ITEMS_IN_REQUEST) {
            sendRequest(states.subList(i, Math.min(states.size(), i+MAX_ITEMS_IN_REQUEST)));
        }
    }

    private void sendRequest(Collection<ReadingState> states) {
        // The map lets per-entitlement results in an error reply be matched back to the states
        // that were sent in this batch.
        Map<String, ReadingState> statesByEntitlementId = Helper.createMap(states, state -> state.mEntitlementId);
        try {
            Collection<ReadingState> syncedStates = new HashSet<>();

            ReadingStates requestReadingStates = new ReadingStates(states);
            // execute() is a blocking call, so this method must not run on a thread that can't
            // wait on network I/O.
            Response<?> response = mService.updateReadingState(requestReadingStates,
                    requestReadingStates.getIdsForRequest()).execute();

            // A successful HTTP status means the whole batch was accepted.
            if (response.isSuccessful()) {
                syncedStates.addAll(states);
            } else {
                // On failure the error body lists a result per entitlement; keep the ones that succeeded
                ChangedReadingStateResponse updateReply = mGson.fromJson(response.errorBody().string(), ChangedReadingStateResponse.class);
                if (updateReply != null && updateReply.updateResults != null) {
                    for (ChangedReadingStateUpdateResults result : updateReply.updateResults) {
                        // A result counts as synced only when neither sub-result is present with a
                        // non-Success value. A missing sub-result is treated as acceptable, so if
                        // both are absent the state is marked synced.
                        if (result.currentBookmarkResult != null && !TextUtils.equals(result.currentBookmarkResult.result, SUCCESS)) {
                            continue;
                        }
                        if(result.statusInfoResult != null && !TextUtils.equals(result.statusInfoResult.result, SUCCESS)){
                            continue;
                        }

                        syncedStates.add(statesByEntitlementId.get(result.entitlementId));
                    }
                }
            }

            // This runs even when the set is empty. If an exception is thrown (network, error body
            // read, JSON parse), nothing is marked, so the states remain unsent and later passes
            // include them again.
            mReadingStateDbProvider.markAsSynced(syncedStates);
        } catch (Exception e) {
            Log.e(TAG, "Error while sending reading state update", e);
        }
    }
}
