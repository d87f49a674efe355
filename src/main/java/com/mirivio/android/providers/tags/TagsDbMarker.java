/*
 * Changes the State column of tag and content rows without deleting them, so deleted shelves and
 * removed items stay in the database with a flag. Each method runs in a DbProviderImpl.Querier,
 * and TagsDbProvider mirrors every change in its cached Tag.
 */
package com.mirivio.android.providers.tags;

import android.content.ContentValues;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.DbProviderImpl;

final class TagsDbMarker extends DbProviderImpl {
    private static final TagsDbMarker INSTANCE = new TagsDbMarker();

    static TagsDbMarker getInstance() {
        return INSTANCE;
    }

    /**
     * Sets every content row of the tag to SYNCED, including rows that were REMOVED.
     */
    void markContentSynced(final String tagID) {
        new DbProviderImpl.Querier().tryQueryInTransaction(container -> {
            ContentValues contentValues = new ContentValues();
            contentValues.put("State", TagContentState.SYNCED.name());
            getDb().update("Tags_Contents", contentValues, "TagId = ?", new String[]{tagID});
            return null;
        });
    }

    /**
     * Flags the tag row DELETED and all of its content rows REMOVED in one transaction, so the tag
     * and its items change state together.
     */
    void markTagAsDeleted(final String tagID) {
        new DbProviderImpl.Querier().tryQueryInTransaction(container -> {
            ContentValues values = new ContentValues();
            values.put("State", TagState.DELETED.toString());
            getDb().update("Tags", values, "TagId = ?", new String[]{tagID});
            markItemsRemoved(tagID);
            return null;
        });
    }

    private void markItemsRemoved(String tagID) {
        // A null id returns before any update is built for the content rows.
        if (tagID == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("State", TagContentState.REMOVED.toString());
        getDb().update("Tags_Contents", values, "TagId = ?", new String[]{tagID});
    }

    /**
     * Runs one update per revision id, all within one transaction. Ids with no matching row for
     * this tag change nothing.
     */
    void markItemsRemoved(final String tagId, final Iterable revisionIds) {
        new DbProviderImpl.Querier().tryQueryInTransaction(container -> {
            for (String revisionId : (Iterable<String>) revisionIds) {
                ContentValues values = new ContentValues();
                values.put("State", TagContentState.REMOVED.toString());
                Where keys = WhereBuilder.create().equalsArg("TagId", tagId).and().equalsArg("RevisionId", revisionId).build();
                getDb().update("Tags_Contents", values, keys.getWhereClause(), keys.getWhereArgs());
            }
            return null;
        });
    }

    /**
     * Only the tag row changes; its content rows keep their states.
     */
    void markTagAsSynced(final String tagID) {
        new DbProviderImpl.Querier().tryQuery(container -> {
            ContentValues tagsValues = new ContentValues();
            tagsValues.put("State", TagState.SYNCED.toString());
            getDb().update("Tags", tagsValues, "TagId = ?", new String[]{tagID});
            return null;
        });
    }

    private TagsDbMarker() {
        super(Application.getContext());
    }
}
