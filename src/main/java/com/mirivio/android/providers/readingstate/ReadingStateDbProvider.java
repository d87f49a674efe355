/*
 * Stores per-entitlement reading state in the Reading_States table and uses the IsSynced flag to
 * track which rows still need sending to the server. Local edits in updateReadingStatus and
 * updatePriorityTimestamp stamp StatusLastModified and clear IsSynced. getUnsentReadingStates
 * reads the rows with IsSynced = 0, and markAsSynced sets the flag again by entitlement id.
 * Incoming states from saveReadingState(s) are written with a where clause that skips rows whose
 * unsent local change is not older than the incoming one. Every database step runs inside a
 * Querier tryQuery or tryQueryInTransaction callback.
 */
package com.mirivio.android.providers.readingstate;

import android.content.ContentValues;
import android.util.Pair;

import com.google.common.base.Enums;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReadingStateDbProvider extends DbProviderImpl {

    ReadingStateDbProvider() {
        super(Application.getContext());
    }

    /**
     * Undefined is never written. Any other status gives the entitlement's row the new status, a
     * fresh StatusLastModified and IsSynced false, so getUnsentReadingStates will pick it up.
     */
    public void updateReadingStatus(final String entitlementId, final ReadingStatus status, final ReadingStatus prevStatus) {
        if (status == ReadingStatus.Undefined) {
            return;
        }
        new Querier().tryQuery(cc -> {
            final Long now = DateUtil.getStandardDate();
            final ContentValues cv = new ContentValues();
            cv.put("ReadingStatus", status.toString());
            // Only statuses for which isReading holds reset hideFromRecent; other statuses leave
            // the stored value as it is.
            if (status.isReading()) {
                cv.put("hideFromRecent", false);
            }
            cv.put("EntitlementId", entitlementId);
            cv.put("StatusLastModified", now);
            cv.put("IsSynced", false);
            // Start and finish times mark transitions only: Reading after Reading keeps the
            // earlier LastTimeStartedReading, while Reading after Finished stamps it with now.
            if (status == ReadingStatus.Reading && prevStatus != ReadingStatus.Reading) {
                cv.put("LastTimeStartedReading", now);
            } else if (status == ReadingStatus.Finished && prevStatus != ReadingStatus.Finished) {
                cv.put("LastTimeFinished", now);
            }

            final Where where = WhereBuilder.create()
                    .equalsArg("EntitlementId", entitlementId)
                    .build();
            updateOrInsert("Reading_States", where, cv);
            return null;
        });
    }

    public void saveReadingState(final ReadingState rs) {
        new Querier().tryQuery(cc -> {
            insertReadingState(rs);
            return null;
        });
    }

    /**
     * Empty input returns before a transaction is opened; otherwise all states are written inside
     * one tryQueryInTransaction call.
     */
    public void saveReadingStates(final Collection<ReadingState> readingStates) {
        if (readingStates.isEmpty()) {
            return;
        }
        new Querier().tryQueryInTransaction(cc -> {
            for (ReadingState rs : readingStates) {
                insertReadingState(rs);
            }
            return null;
        });
    }

    /**
     * States with an Undefined status or no DateLastModified are dropped, because the where clause
     * below compares against that date.
     */
    private void insertReadingState(ReadingState rs) {
        final StatusInfo statusInfo = rs.mStatusInfo;
        if (statusInfo.mReadingStatus != ReadingStatus.Undefined && statusInfo.mDateLastModified != null) {
            // The row matches when it holds no unsent local change (IsSynced not 0, or null), when
            // it lacks StatusLastModified, or when its StatusLastModified is older than the
            // incoming date; an unsent local row modified at the same time or later is not
            // matched.
            final Where where = WhereBuilder.create()
                    .equalsArg("EntitlementId", rs.mEntitlementId)
                    .and()
                    .brackets(
                            WhereBuilder.create()
                                    .not().equalsArg("IsSynced", "0")
                                    .or().isNull("IsSynced")
                                    .or().isNull("StatusLastModified")
                                    .or().lessThan("StatusLastModified", rs.mStatusInfo.mDateLastModified.toString())
                    )
                    .build();
            updateOrInsert("Reading_States", where, rs.toContentValues());
        }
    }

    /**
     * Collects the rows with IsSynced = 0 as ReadingState objects, each combined with the bookmark
     * for its entitlement id.
     */
    public Collection<ReadingState> getUnsentReadingStates() {
        Collection<ReadingState> readingStates = (Collection<ReadingState>) new Querier().tryQuery(cc -> {
            final Where where = WhereBuilder.create()
                    .equalsArg("IsSynced", "0")
                    .build();

            cc.cursor = query("Reading_States", where);

            Collection<ReadingState> statesToSend = new ArrayList<>(cc.cursor.getCount());
            while (cc.cursor.moveToNext()) {
                String entitlementId = cc.getString("EntitlementId");
                // Each row makes its own bookmark lookup through the app component, all inside the
                // same query callback.
                statesToSend.add(ReadingState.fromCursorAndBookmark(cc, Application.getAppComponent()
                        .bookmarkProvider()
                        .getBookmark(entitlementId)));
            }
            return statesToSend;
        });

        // tryQuery can yield null, so callers always get a non-null collection, empty when nothing
        // came back.
        if (readingStates == null) {
            readingStates = Collections.emptyList();
        }

        return readingStates;
    }

    /**
     * Elements must be ReadingState instances, since each is cast to read mEntitlementId; every
     * matching row gets IsSynced true in one update.
     */
    public void markAsSynced(final Collection readingStates) {
        new Querier().tryQuery(cc -> {
            Collection<String> entitlementIds = Helper.map(readingStates, rs -> ((ReadingState) rs).mEntitlementId);
            final Where where = WhereBuilder.create()
                    .in("EntitlementId", entitlementIds)
                    .build();

            final ContentValues cv = new ContentValues(1);
            cv.put("IsSynced", true);
            getDb().update("Reading_States", cv, where.getWhereClause(), where.getWhereArgs());
            return null;
        });
    }

    /**
     * Looks up the current reading statuses of the provided entitlementIds.
     *
     * @return a map from entitlementId to a (readingStatus,timestamp) pair
     */
    public Map<String, Pair<ReadingStatus, Long>> getReadingStatusesAndPriorityTimestamps(final Collection<String> entitlementIds) {
        // Ids with no row are absent from the returned map, so callers must handle missing keys;
        // the map is presized to the input count.
        Map<String, Pair<ReadingStatus, Long>> readingStatuses = (Map<String, Pair<ReadingStatus, Long>>) new Querier().tryQuery(cc -> {
            final Where where = WhereBuilder.create()
                    .in("EntitlementId", entitlementIds)
                    .build();

            cc.cursor = getDb()
                    .query(
                            "Reading_States",
                            new String[]{"EntitlementId", "ReadingStatus", "PriorityTimestamp"},
                            where.getWhereClause(),
                            where.getWhereArgs(),
                            null,
                            null,
                            null
                    );
            final Map<String, Pair<ReadingStatus, Long>> result = new HashMap<>(entitlementIds.size());

            while (cc.cursor.moveToNext()) {
                String entitlementId = cc.getString("EntitlementId");
                String readingStatus = cc.getString("ReadingStatus");
                long priorityTimestamp = cc.getLong("PriorityTimestamp");

                // Rows without an entitlement id cannot be keyed and are skipped.
                if (entitlementId == null) {
                    continue;
                }

                // A null or unknown status string maps to Undefined: for a stored value that names
                // no ReadingStatus constant, Enums.getIfPresent returns absent and or supplies
                // Undefined.
                ReadingStatus status = ReadingStatus.Undefined;
                if (readingStatus != null) {
                    status = Enums.getIfPresent(ReadingStatus.class, readingStatus)
                            .or(ReadingStatus.Undefined);
                }
                result.put(entitlementId, new Pair<>(status, priorityTimestamp));
            }

            return result;
        });

        // As in getUnsentReadingStates, a null result from tryQuery becomes an empty map.
        if (readingStatuses == null) {
            readingStatuses = Collections.emptyMap();
        }

        return readingStatuses;
    }

    /**
     * Changes only an existing row; when no row has this entitlement id, the SQLite update affects
     * nothing and no row is created.
     */
    public void updatePriorityTimestamp(final String entitlementId, final long timestamp) {
        new Querier().tryQuery(cc -> {
            ContentValues cv = getPriorityTimestampValues(entitlementId, timestamp);

            // Updating the priority timestamp counts as a modification and needs
            // to be sent to the server.
            cv.put("StatusLastModified", DateUtil.getStandardDate());
            cv.put("IsSynced", false);

            final Where where = WhereBuilder.create()
                    .equalsArg("EntitlementId", entitlementId)
                    .build();

            getDb().update("Reading_States", cv, where.getWhereClause(), where.getWhereArgs());
            return null;
        });
    }

    /**
     * EntitlementId is set to the same id the where clause matches, so the update leaves that
     * column unchanged.
     */
    private ContentValues getPriorityTimestampValues(String entitlementId, long timestamp) {
        ContentValues cv = new ContentValues();
        cv.put("EntitlementId", entitlementId);
        cv.put("PriorityTimestamp", timestamp);
        return cv;
    }
}
