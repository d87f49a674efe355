/*
 * Reads and writes the per-user stat rows of the Countable_Metric table, and the Reading_Days
 * table, on top of the DbProviderImpl base. Stat lookups build a SQL string from three parts: a
 * select clause, a where clause and an order clause. The where clause filters by user and
 * optionally by stat name, content type and content ID. The order clause keeps only the row with
 * the largest TotalCount, and getStats turns the cursor rows into Stat objects. Totals take the
 * same path with an aggregate select list, while the maximum count and the reading dates use
 * parameterized queries. Writes turn a stat into a ContentValues row and hand it to the base
 * class's updateRecords.
 */
package com.mirivio.android.readinglife.statsengine;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class StatsDbProvider extends DbProviderImpl {

    public StatsDbProvider(Context context) {
        super(context);
    }

    /**
     * Returns Countable_Metric rows for the given user IDs through the base class helper, with
     * LastOccurrence passed as the sort column.
     */
    public List getCountableMetrics(Collection uuids) {
        return debugGetTableData("Countable_Metric", uuids, "LastOccurrence");
    }

    /**
     * Maps a column's text back to a ContentType through ContentType.safeValueOf.
     */
    protected ContentType getContentType(CursorContainer container, String columnName) {
        String columnValue = container.getString(columnName);
        return ContentType.safeValueOf(columnValue);
    }

    /**
     * Returns the row with the largest TotalCount for this stat, content type and content ID, or
     * null when nothing matches. A null content type or content ID drops that filter.
     */
    Stat getMaxStat(StatType statType, ContentType contentType, String contentID, String currentUserId) {
        return getStat(statType, contentType, contentID, currentUserId, false);
    }

    /**
     * Wraps the single row in a list because updateRecords takes a collection; currentUserId goes
     * into the UserID column.
     */
    void putStat(IStat stat, String currentUserId) {
        ContentValues contentValues = createContentValues(currentUserId, stat);
        List contentValuesList = new ArrayList();
        contentValuesList.add(contentValues);
        updateRecords("Countable_Metric", contentValuesList);
    }

    /**
     * Unpacks the stat's fields into the column-by-column overload below.
     */
    ContentValues createContentValues(String currentUserId, IStat stat) {
        return createContentValues(currentUserId, stat.getName(), stat.getContentType(), stat.getContentID(), stat.getFirstOccurrence(), stat.getLastOccurrence(), stat.getTimeElapsed(), stat.getSynchedTimeElapsed(), stat.getTotalCount(), stat.getSynchedCount());
    }

    /**
     * Passes rows such as those built by StatsProvider.addReadingDayEntry straight to
     * updateRecords on Reading_Days.
     */
    void updateReadingDays(Iterable contentValuesCollection) {
        updateRecords("Reading_Days", contentValuesCollection);
    }

    /**
     * The sum of TotalCount over every row of this stat and content type; 0 when there is none.
     */
    int getTotalCount(StatType statType, ContentType contentType, String currentUserId) {
        Stat stat = getTotalStat(statType, contentType, currentUserId);
        return stat == null ? 0 : stat.getTotalCount();
    }

    /**
     * One row summing every row of this stat and content type.
     */
    Stat getTotalStat(StatType statType, ContentType contentType, String currentUserId) {
        return getStat(statType, contentType, null, currentUserId, true);
    }

    /**
     * The largest TotalCount of one item for this stat and content type; 0 when there is none.
     */
    int getMaxCount(StatType statType, ContentType contentType, String currentUserId) {
        // Unlike getStat, this query binds user, name and content type as parameters instead of
        // writing them into the SQL string.
        return getIntValue("SELECT MAX(TotalCount) FROM Countable_Metric WHERE UserID = ? AND Name = ? AND ContentType = ?",
                new String[]{currentUserId, statType.name(), ContentType.safeName(contentType)});
    }

    /**
     * Distinct reading dates, newest first, at most limit of them.
     */
    List<Long> getReadingDayDates(int limit, ContentType contentType, String currentUserId) {
        // LIMIT takes its value as a bound string argument, so a limit of 7 binds "7". DISTINCT
        // collapses several rows logged on the same date into one.
        final String sql = "SELECT DISTINCT DateRead FROM Reading_Days WHERE UserID = ? AND ContentType = ? ORDER BY DateRead DESC LIMIT ?";
        final String[] args = {currentUserId, ContentType.safeName(contentType), Integer.toString(limit)};
        return new Querier<List<Long>>().tryQuery(container -> {
            container.cursor = getDb().rawQuery(sql, args);
            List<Long> dates = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                dates.add(container.cursor.getLong(0));
            }
            return dates;
        });
    }

    /**
     * Builds and runs one query. With getZeroItemAggregate false it returns the matching row with
     * the largest TotalCount; with true it returns a single row summed over all matches. It
     * returns null when getStats yields nothing.
     */
    private Stat getStat(StatType statType, ContentType contentType, String contentID, String currentUserId, boolean getZeroItemAggregate) {
        Stat stat = null;
        String selectClause = getSelectClause(getZeroItemAggregate, statType, contentType);
        String whereClause = getWhereClause(statType, contentType, contentID, false, currentUserId);
        // Sorted descending with LIMIT 1, so the row returned is the one with the largest
        // TotalCount.
        String orderByClause = getOrderByClause("TotalCount");
        List stats = getStats(selectClause + whereClause + orderByClause);
        if (stats != null && !stats.isEmpty()) {
            stat = (Stat) stats.get(0);
        }
        return stat;
    }

    /**
     * User ID and content ID go through escapeSqlLiteral because they are free text, while the
     * stat and content type are enum names and are inserted as they are. A null stat type, content
     * type or content ID just leaves out that condition, so only the user filter is always
     * present.
     */
    private String getWhereClause(StatType statType, ContentType contentType, String contentID, boolean addSynchedConfirmations, String currentUserId) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(String.format(Locale.US, "WHERE %s = '%s' ", "UserID", escapeSqlLiteral(currentUserId)));
        if (statType != null) {
            whereClause.append(String.format(Locale.US, "AND %s = '%s' ", "Name", statType.name()));
        }
        if (contentType != null) {
            whereClause.append(String.format(Locale.US, "AND %s = '%s' ", "ContentType", contentType.name()));
        }
        if (contentID != null) {
            whereClause.append(String.format(Locale.US, "AND %s = '%s' ", "ContentID", escapeSqlLiteral(contentID)));
        }
        if (addSynchedConfirmations) {
            // Only rows whose count or elapsed time has not been fully synched
            whereClause.append(String.format(Locale.US, "AND ((%s > %s) OR (%s > %s)) ", "TotalCount", "SynchedCount", "TimeLapsed", "SynchedTimeLapsed"));
            // Exclude rows whose ContentID starts with "S-"
            whereClause.append(String.format(Locale.US, "AND (%s NOT LIKE '%s%%') ", "ContentID", "S-"));
        }
        return whereClause.toString();
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSqlLiteral(String value) {
        // For example it's becomes it''s; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * With computeTotals the row keeps the shape getStats expects. Name and ContentType are string
     * constants and ContentID is empty. The four counters are summed, FirstOccurrence is the
     * earliest and LastOccurrence the latest. Without computeTotals every column is selected.
     */
    private String getSelectClause(boolean computeTotals, StatType statType, ContentType contentType) {
        String tableName = "Countable_Metric";
        String selectList = "*";
        if (computeTotals) {
            selectList = String.format(Locale.US,
                    "'%s' as %s, '%s' as %s, '' as %s, SUM(%s) AS %s, SUM(%s) AS %s, SUM(%s) AS %s, SUM(%s) AS %s, MIN(%s) AS %s, MAX(%s) AS %s",
                    statType.name(), "Name",
                    ContentType.safeName(contentType), "ContentType",
                    "ContentID",
                    "TotalCount", "TotalCount",
                    "SynchedCount", "SynchedCount",
                    "TimeLapsed", "TimeLapsed",
                    "SynchedTimeLapsed", "SynchedTimeLapsed",
                    "FirstOccurrence", "FirstOccurrence",
                    "LastOccurrence", "LastOccurrence");
        }
        return String.format(Locale.US, "SELECT %s FROM %s ", selectList, tableName);
    }

    private String getOrderByClause(String primarySortColumnName) {
        // Always limits the result to one row, so getStats returns at most one Stat for these
        // queries.
        return String.format(Locale.US, "ORDER BY %s DESC LIMIT %d ", primarySortColumnName, Integer.valueOf(1));
    }

    /**
     * Builds a Stat from each row of the query. Rows whose Name matches no StatType are skipped
     * rather than failing, so the list can be shorter than the cursor, and an empty cursor yields
     * an empty list.
     */
    private List getStats(String query) {
        Querier querier = new Querier();
        return (List) querier.tryQuery(container -> {
            container.cursor = getDb().rawQuery(query, new String[0]);
            container.cursor.moveToFirst();
            List stats = new ArrayList();
            while (!container.cursor.isAfterLast()) {
                String statName = container.getString("Name");
                StatType statType = StatType.safeValueOf(statName);
                if (statType != null) {
                    Stat stat = new Stat(statName, getContentType(container, "ContentType"), container.getString("ContentID"), container.getLong("FirstOccurrence"), container.getLong("LastOccurrence"), container.getLong("TimeLapsed"), container.getLong("SynchedTimeLapsed"), container.getInt("TotalCount"), container.getInt("SynchedCount"));
                    stats.add(stat);
                }
                container.cursor.moveToNext();
            }
            return stats;
        });
    }

    /**
     * Elapsed time goes into columns named differently from the parameters: timeElapsed to
     * TimeLapsed and synchedTimeElapsed to SynchedTimeLapsed, the columns getStats reads back.
     */
    private ContentValues createContentValues(String currentUserId, String name, ContentType contentType, String contentID, long firstOccurrence, long lastOccurrence, long timeElapsed, long synchedTimeElapsed, int totalCount, int synchedCount) {
        ContentValues cv = new ContentValues();
        cv.put("UserID", currentUserId);
        cv.put("Name", name);
        cv.put("ContentType", ContentType.safeName(contentType));
        cv.put("ContentID", contentID);
        cv.put("FirstOccurrence", Long.valueOf(firstOccurrence));
        cv.put("LastOccurrence", Long.valueOf(lastOccurrence));
        cv.put("TimeLapsed", Long.valueOf(timeElapsed));
        cv.put("SynchedTimeLapsed", Long.valueOf(synchedTimeElapsed));
        cv.put("TotalCount", Integer.valueOf(totalCount));
        cv.put("SynchedCount", Integer.valueOf(synchedCount));
        return cv;
    }

}
