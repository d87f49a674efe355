/*
 * Builds raw SQL strings for the local database: a filtered, ordered query over library content,
 * three date-window queries over deals, and two parameterized queries over awards. Each method
 * builds a fresh string from its inputs and keeps no state between calls, so the one shared
 * instance can be used from anywhere. The library-content query is configured through a
 * RecentlyReadVolumesParams object whose chained setters choose which WHERE conditions are added.
 * The caller runs the returned string itself and, for the award queries, binds the ? placeholders
 * in the order each method's comment gives.
 */
package com.mirivio.android.providers;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.content.LibraryViewColumns;

import java.util.Collection;
import java.util.Collections;

/**
 * Builder class that produces SQL statements.
 */
public final class SqlBuilder {

    /**
     * The only instance, since the constructor below is private.
     */
    public static final SqlBuilder INSTANCE = new SqlBuilder();

    private SqlBuilder() {}

    /**
     * Appends SELECT, then an optional join, then one condition per enabled filter joined through
     * appendWhereClauseStart, then ordering and an optional limit. For example, with only
     * excludeAudiobooks and limit(20) set, the result is the column list from LibraryContent, then
     * WHERE ContentType != the Audiobook value, then ORDER BY PriorityTimestamp DESC LIMIT 20.
     */
    public String getMostRecentlyReadVolumes(RecentlyReadVolumesParams params) {

        final StringBuilder rawQueryString = new StringBuilder();
        rawQueryString.append("SELECT ")
                .append(new LibraryViewColumns(false).print())
                .append(" FROM ").append("LibraryContent").append(' ');

        // Prices is joined only when a preview filter needs its Currency and Amount. As a LEFT
        // JOIN it keeps books that have no price row, and their Currency reads as NULL.
        if (params.mustBePreviews || params.excludePreviews) {
            rawQueryString.append(" LEFT JOIN ")
                    .append("Prices")
                    .append(" USING(")
                    .append("ContentID")
                    .append(") ");
        }

        if (params.mustHaveBookmark) {
            // A book counts as bookmarked either when ContentOrigin is not 0 and ChapterProgress
            // is at least 0, or when ContentOrigin is 0 and Anchor is a non-empty string.
            appendWhereClauseStart(rawQueryString)
                    .append("((")
                    .append("ContentOrigin").append(" != 0")
                    .append(" AND ")
                    .append("ChapterProgress").append(" >= 0")
                    .append(") OR (")
                    .append("ContentOrigin").append(" = 0")
                    .append(" AND ")
                    .append("length(")
                    .append("Anchor").append(") > 0))")
                    .append(' ');
        }

        if (params.excludeClosedBooks) {
            appendWhereClauseStart(rawQueryString)
                    .append("ReadingStatus").append(" = '").append(ReadingStatus.Reading).append("' ");
        }

        if (params.excludeAudiobooks) {
            appendWhereClauseStart(rawQueryString)
                    .append("ContentType").append(" != '").append(ContentType.Audiobook).append("' ");
        }

        // mustBePreviews takes precedence, so when both preview flags are set only this branch
        // runs. NULLIF turns an empty Currency into NULL, so an empty currency and a missing
        // currency both fail the IS NOT NULL test.
        if (params.mustBePreviews) {
            appendWhereClauseStart(rawQueryString)
                    .append('(')
                    .append("Accessibility").append(" = '")
                    .append(ReadableEntitlementAccessibility.Preview).append("' AND ")

                    .append("NULLIF(").append("Currency").append(", '') IS NOT NULL AND ")
                    .append("Amount").append(" != '0') ");
        } else if (params.excludePreviews) {
            // Keeps a row when any one of three holds: full accessibility, no currency (NULL or
            // empty), or an Amount of '0'.
            appendWhereClauseStart(rawQueryString)
                    .append('(')
                    .append("Accessibility").append(" = '").append(ReadableEntitlementAccessibility.Full).append("' OR ")
                    .append("NULLIF(").append("Currency").append(", '') IS NULL OR ")
                    .append("Amount").append(" = '0')")
                    .append(' ');
        }

        if (params.excludeSideloaded) {
            appendWhereClauseStart(rawQueryString)
                    .append("ContentOrigin").append(" != ")
                    .append(ContentOrigin.SIDE_LOADED.ordinal())
                    .append(' ');
        }

        if (params.mustBeReflowable) {
            appendWhereClauseStart(rawQueryString)
                    .append("EPubType").append(" IN (")
                    .append(EPubInfo.Type.EPUB.ordinal()).append(',')
                    .append(EPubInfo.Type.KEPUB.ordinal()).append(',')
                    .append(EPubInfo.Type.EPUB3.ordinal())
                    .append(") ");
        }

        if (params.mustBeEnabledForFrictionlessReading) {
            // Only books with a Frictionless_Reading row whose IsEnabled is 0 are dropped, so
            // books with no row at all still pass.
            appendWhereClauseStart(rawQueryString)
                    .append("ContentID").append(" NOT IN (")
                    .append("SELECT ").append("ContentID")
                    .append(" FROM ").append("Frictionless_Reading")
                    .append(" WHERE ").append("IsEnabled").append(" = 0)")
                    .append(' ');
        }

        // Ids are quoted and joined into a literal list, so ids a and b become NOT IN ('a','b'). A
        // null or empty collection adds no condition.
        if (params.idsToExclude != null && !params.idsToExclude.isEmpty()) {
            appendWhereClauseStart(rawQueryString)
                    .append("ContentID").append(" NOT IN (")
                    .append('\'').append(TextUtils.join("','", params.idsToExclude)).append('\'')
                    .append(')');
        }

        rawQueryString.append("ORDER BY ").append("PriorityTimestamp").append(" DESC");
        // The default of -1, or any value of 0 or less, leaves the query without a LIMIT.
        if (params.limit > 0) {
            rawQueryString.append(" LIMIT ").append(params.limit);
        }

        return rawQueryString.toString();
    }

    /**
     * Searches all the text built so far, so the first condition starts with WHERE and each later
     * one with AND. Because the frictionless subquery is itself added through this method, its
     * inner WHERE only appears after the outer WHERE already exists.
     */
    private StringBuilder appendWhereClauseStart(StringBuilder builder) {
        if (builder.indexOf("WHERE") == -1) {
            builder.append("WHERE").append(' ');
        } else {
            builder.append("AND").append(' ');
        }
        return builder;
    }

    /**
     * Simple query to get active deals.
     * @return query giving deals where fromDate <= now && (toDate is null || toDate >= now)
     */
    public String getActiveDealQuery() {
        // Both stored dates are normalized with strftime to the same text layout that
        // datetime(now) produces, so the comparisons run on comparable strings. Both bounds are
        // inclusive, and a NULL ToDate means the deal has no end.
        final String now = DateUtil.getCurrentDateTimeFormat();

        return "SELECT * FROM "+"Deals"+" WHERE ("
                +"datetime('"+now+"') >= strftime('%Y-%m-%d %H:%M:%S',"+"FromDate"+") AND "
                +"(" + "ToDate" + " IS NULL OR datetime('"+now+"') <= strftime('%Y-%m-%d %H:%M:%S',"+"ToDate"+"))"
                +")";
    }

    /**
     * Simple query to get expired deals.
     * @return query giving deals where toDate < now
     */
    public String getExpiredDealQuery() {
        // A deal with a NULL ToDate compares as NULL here, so it is never returned as expired.
        final String now = DateUtil.getCurrentDateTimeFormat();

        return "SELECT * FROM "+"Deals"
                + " WHERE datetime('"+now+"') > strftime('%Y-%m-%d %H:%M:%S',"+ "ToDate" +")";
    }

    /**
     * Query for active deals that have not yet been shown.
     * @return query giving active deals where isShown == null
     */
    public String getUnshownActiveDealQuery() {
        // Uses the same window as getActiveDealQuery, narrowed to rows whose IsShown is still
        // NULL.
        final String now = DateUtil.getCurrentDateTimeFormat();

        return "SELECT * FROM "+"Deals"+" WHERE ("
                +"datetime('"+now+"') >= strftime('%Y-%m-%d %H:%M:%S',"+"FromDate"+") AND "
                +"(" + "ToDate" + " IS NULL OR datetime('"+now+"') <= strftime('%Y-%m-%d %H:%M:%S',"+"ToDate"+"))"
                +") AND "+"IsShown"+" IS NULL";
    }

    /**
     * Earned awards of the user bound as the one argument; with unsyncedOnly, only those not yet
     * sent to the server.
     */
    public String getCompleteAwards(boolean unsyncedOnly) {
        return "SELECT * FROM Awards WHERE UserID = ? AND DateEarned <> -1" + (unsyncedOnly ? " AND Synched = 0" : "");
    }

    /**
     * Marks the given awards of one user as synced. The arguments are the user id, then each
     * achievement id in order.
     */
    public String markAwardsAsSynced(Collection<String> achievementIds) {
        // Builds one ? per id, so three ids give IN (?,?,?). The caller must bind exactly 1 +
        // achievementIds.size() arguments, starting with the user id.
        return "UPDATE Awards SET Synched = 1 WHERE UserID = ? AND AchievementID IN ("
                + TextUtils.join(",", Collections.nCopies(achievementIds.size(), "?")) + ")";
    }

    /**
     * Filter settings for getMostRecentlyReadVolumes. Each setter stores its value and returns
     * this so calls can be chained, and any flag left unset stays false and adds no condition.
     */
    public static class RecentlyReadVolumesParams {

        private boolean mustHaveBookmark;
        private boolean excludeClosedBooks;
        private boolean excludeAudiobooks;
        private boolean mustBePreviews;
        private boolean excludePreviews;
        private boolean excludeSideloaded;
        private boolean mustBeReflowable;
        private boolean mustBeEnabledForFrictionlessReading;
        private int limit = -1;
        private Collection idsToExclude;

        public RecentlyReadVolumesParams mustHaveBookmark(boolean value) {
            this.mustHaveBookmark = value;
            return this;
        }

        public RecentlyReadVolumesParams excludeClosedBooks(boolean value) {
            this.excludeClosedBooks = value;
            return this;
        }

        public RecentlyReadVolumesParams excludeAudiobooks(boolean value) {
            this.excludeAudiobooks = value;
            return this;
        }

        public RecentlyReadVolumesParams excludePreviews(boolean value) {
            this.excludePreviews = value;
            return this;
        }

        public RecentlyReadVolumesParams excludeSideloaded(boolean value) {
            this.excludeSideloaded = value;
            return this;
        }

        public RecentlyReadVolumesParams mustBeReflowable(boolean value) {
            this.mustBeReflowable = value;
            return this;
        }

        public RecentlyReadVolumesParams mustBeEnabledForFrictionlessReading(boolean value) {
            this.mustBeEnabledForFrictionlessReading = value;
            return this;
        }

        public RecentlyReadVolumesParams limit(int value) {
            this.limit = value;
            return this;
        }
    }
}
