/*
 * Stores and reads a user's earned awards as rows of the Awards table, mapping Award fields to the
 * columns UserID, AchievementID, CompleteDescription, FacebookShareMessage, FacebookShareTitle,
 * DateEarned and Synched. The read queries come from SqlBuilder and run inside Querier.tryQuery,
 * which fills a CursorContainer. When tryQuery yields null, the reads return an empty collection.
 * Writes go through replaceOrThrow, the base class's updateRecords, or executeSQL with bound
 * arguments. createAwardContentValues and getAwardFromCursor must stay column-for-column in step.
 */
package com.mirivio.android.readinglife.awardsengine;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.SqlBuilder;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AwardsDbProvider extends DbProviderImpl {
    public AwardsDbProvider(final Context context) {
        super(context);
    }

    /**
     * Returns the Awards table as column-to-value maps for the requested columns, passing
     * DateEarned as the third argument to the base class's debug reader.
     */
    public List<? extends Map<String, String>> getAwardsTableData(final Collection<String> columns) {
        return debugGetTableData("Awards", columns, "DateEarned");
    }

    // If results are returned, values of the map are guaranteed to be non-null.
    Map<String, Award> getCompleteAwards(final User user) {
        // A null user skips the query and gets the immutable empty map at the end.
        if (user != null) {
            final String userId = user.getUserID();
            final String query = SqlBuilder.INSTANCE.getCompleteAwards(false);
            final Querier<Map<String, Award>> querier = new Querier<>();
            final Map<String, Award> awards = querier.tryQuery(container -> {
                container.cursor = getDb().rawQuery(query, new String[]{userId});
                final Map<String, Award> res = new HashMap<>();
                while (container.cursor.moveToNext()) {
                    final Award award = getAwardFromCursor(container);
                    // Rows are keyed by achievement id, so if two rows share an id the later row
                    // read replaces the earlier one.
                    res.put(award.getAchievementId(), award);
                }
                return res;
            });
            // A null result from tryQuery falls through to the immutable empty map.
            if (awards != null) {
                return awards;
            }
        }
        return Collections.emptyMap();
    }

    List<Award> getUnsyncedCompleteAwards(final User user) {
        // Same builder call as getCompleteAwards but with true rather than false; the rows come
        // back as a list, not a map keyed by id.
        final String query = SqlBuilder.INSTANCE.getCompleteAwards(true);
        if (user != null) {
            final String userId = user.getUserID();
            final Querier<List<Award>> querier = new Querier<>();
            final List<Award> awards = querier.tryQuery(container -> {
                container.cursor = getDb().rawQuery(query, new String[]{userId});
                final List<Award> res = new ArrayList<>();
                while (container.cursor.moveToNext()) {
                    res.add(getAwardFromCursor(container));
                }
                return res;
            });
            if (awards != null) {
                return awards;
            }
        }
        // Unlike getCompleteAwards, returns a new mutable list, so callers may add to it.
        return new ArrayList<>();
    }

    /**
     * user must be non-null, since its id is read without a check. The user id and the achievement
     * ids are bound as the SQL arguments.
     */
    void markAwardsAsSynced(final User user, final List<String> achievementIds) {
        // The user id is bound first and the achievement ids after it in list order, so the
        // argument order must match the placeholders in the statement SqlBuilder builds from the
        // same list.
        final String sql = SqlBuilder.INSTANCE.markAwardsAsSynced(achievementIds);
        final List<Object> args = new ArrayList<>();
        args.add(user.getUserID());
        args.addAll(achievementIds);
        executeSQL(sql, args.toArray());
    }

    void saveAward(final Award award, final User user) {
        final ContentValues cv = createAwardContentValues(user, award);
        final Querier<Void> querier = new Querier<>();
        // replaceOrThrow replaces a row that conflicts on a unique constraint and raises an
        // SQLException on failure, not -1; that exception surfaces inside tryQuery.
        querier.tryQuery(container -> {
            getDb().replaceOrThrow("Awards", null, cv);
            return null;
        });
    }

    /**
     * All rows are built before a single updateRecords call. The user must be non-null because
     * createAwardContentValues reads its id for every award.
     */
    void saveAwards(final User user, final Iterable<Award> awards) {
        final Collection<ContentValues> cvList = new ArrayList<>();

        for (final Award award : awards) {
            cvList.add(createAwardContentValues(user, award));
        }

        updateRecords("Awards", cvList);
    }

    /**
     * Synched is put as a Boolean, which SQLite stores as 1 or 0; getAwardFromCursor reads it back
     * with getBoolean.
     */
    private ContentValues createAwardContentValues(final User user, final Award award) {
        final ContentValues cv = new ContentValues();
        cv.put("UserID", user.getUserID());
        cv.put("AchievementID", award.getAchievementId());
        cv.put("CompleteDescription", award.getCompleteDescription());
        cv.put("FacebookShareMessage", award.getFacebookShareMessage());
        cv.put("FacebookShareTitle", award.getFacebookShareTitle());
        cv.put("DateEarned", award.getDateEarned());
        cv.put("Synched", award.isSynced());
        return cv;
    }

    /**
     * Reads the same six columns that createAwardContentValues writes, leaving out UserID;
     * renaming a column on one side breaks the round trip.
     */
    private Award getAwardFromCursor(final CursorContainer container) {
        //@formatter:off
        return new Award(container.getString("AchievementID"),
                         container.getString("CompleteDescription"),
                         container.getString("FacebookShareMessage"),
                         container.getString("FacebookShareTitle"),
                         container.getLong("DateEarned"),
                         container.getBoolean("Synched"));
        //@formatter:on
    }
}
