/*
 * Writes shelf data into the Tags and Tags_Contents tables through a single shared instance. Each
 * package-level method runs its SQL inside a DbProviderImpl.Querier. Methods that touch several
 * rows or both tables use tryQueryInTransaction; setShelfName uses plain tryQuery. TagsDbProvider
 * calls these methods and then patches its cache to match.
 */
package com.mirivio.android.providers.tags;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.mirivio.android.Application;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItemType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

final class TagsDbAdder extends DbProviderImpl {
    private static final TagsDbAdder INSTANCE = new TagsDbAdder();

    /**
     * The constructor is private, so INSTANCE, built once when the class loads, is the only
     * writer.
     */
    static TagsDbAdder getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces a tag and its full item list. Old content rows are deleted first, so items missing
     * from the new tag do not linger. The tag row is then replaced, and each item row is written.
     * All of it runs in one transaction.
     */
    void saveTag(final Tag tag) {
        new DbProviderImpl.Querier().tryQueryInTransaction(container -> {
            cleanupLocalItems(tag);
            insertIntoTagsTable(tag, true);
            insertIntoTagsContentsTable(tag);
            return null;
        });
    }

    /**
     * Writes or updates one Tags_Contents row per revision, with the given state, but only for
     * revisions found in the library's content ids; others are skipped without error. It returns
     * the TagItems built from the written values, so the caller can mirror them in memory.
     */
    Collection addTagContent(final String tagID, final Iterable revisionIDs, final TagContentState currentState) {
        Collection result = (Collection) new DbProviderImpl.Querier().tryQueryInTransaction(container -> {
            Collection libraryContentIDs = Application.getAppComponent().contentProvider().getLibraryContentIDs();
            Collection tagItems = new HashSet();
            for (String revisionID : (Iterable<String>) revisionIDs) {
                if (libraryContentIDs.contains(revisionID)) {
                    // Keyed by the TagId and RevisionId pair, so a revision already on the shelf
                    // targets its existing row instead of adding a second one.
                    Where where = WhereBuilder.create().equalsArg("TagId", tagID).and().equalsArg("RevisionId", revisionID).build();
                    ContentValues values = getTagItemValues(tagID, revisionID, currentState);
                    updateOrInsert("Tags_Contents", where, values);
                    tagItems.add(TagItem.fromContentValues(values));
                }
            }
            return tagItems;
        });
        // A null result from the querier is turned into an empty list, so callers can iterate
        // without a null check.
        if (result == null) {
            return Collections.emptyList();
        }
        return result;
    }

    /**
     * Renames the tag row. State is changed to RENAMED only when isRenamed is true. Otherwise the
     * existing state, for example CREATED, is left as it was.
     */
    void setShelfName(final String shelfID, final String newShelfName, final boolean isRenamed) {
        new DbProviderImpl.Querier().tryQuery(container -> {
            ContentValues values = new ContentValues();
            values.put("Name", newShelfName);
            if (isRenamed) {
                values.put("State", TagState.RENAMED.toString());
            }
            Where where = WhereBuilder.create().equalsArg("TagId", shelfID).build();
            getDb().update("Tags", values, where.getWhereClause(), where.getWhereArgs());
            return null;
        });
    }

    /**
     * Re-keys a tag in both tables inside one transaction, so content rows and the tag row move to
     * newTagID together.
     */
    void setTagId(final String tagID, final String newTagID) {
        new DbProviderImpl.Querier().tryQueryInTransaction(container -> {
            setIdInTags(tagID, newTagID);
            setIdInTagsContents(tagID, newTagID);
            return null;
        });
    }

    /**
     * Writes each shelf's LocalSortOrder to the Tags row matching its id. A shelf with no matching
     * row updates nothing.
     */
    void updateSortOrder(final Iterable shelves) {
        new DbProviderImpl.Querier().tryQueryInTransaction(container -> {
            Iterator<Shelf> iterator = shelves.iterator();
            while (iterator.hasNext()) {
                Shelf shelf = iterator.next();
                ContentValues values = new ContentValues();
                values.put("LocalSortOrder", shelf.getTagInfo().mLocalSortOrder);
                Where where = WhereBuilder.create().equalsArg("TagId", shelf.getId()).build();
                getDb().update("Tags", values, where.getWhereClause(), where.getWhereArgs());
            }
            return null;
        });
    }

    private void setIdInTagsContents(String tagID, String newTagID) {
        ContentValues tagsContentsValues = new ContentValues();
        tagsContentsValues.put("TagId", newTagID);
        Where tagContentsWhere = WhereBuilder.create().equalsArg("TagId", tagID).build();
        getDb().update("Tags_Contents", tagsContentsValues, tagContentsWhere.getWhereClause(), tagContentsWhere.getWhereArgs());
    }

    private void setIdInTags(String tagID, String newTagID) {
        ContentValues tagsValues = new ContentValues();
        tagsValues.put("TagId", newTagID);
        Where tagWhere = WhereBuilder.create().equalsArg("TagId", tagID).build();
        getDb().update("Tags", tagsValues, tagWhere.getWhereClause(), tagWhere.getWhereArgs());
    }

    /**
     * With replaceOnConflict true, replace() deletes any row that clashes on a unique key and
     * inserts the new values. saveTag always passes true.
     */
    private void insertIntoTagsTable(Tag tag, boolean replaceOnConflict) {
        ContentValues values = tag.toContentValues();
        if (replaceOnConflict) {
            getDb().replace("Tags", null, values);
        } else {
            // CONFLICT_IGNORE keeps an existing row and discards the new values.
            getDb().insertWithOnConflict("Tags", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    private void insertIntoTagsContentsTable(Tag tag) {
        Iterator<ContentValues> iterator = tag.itemsToContentValues().iterator();
        while (iterator.hasNext()) {
            ContentValues values = iterator.next();
            // replaceOrThrow raises an exception when a row fails, rather than returning -1 the
            // way replace does, so a bad item surfaces inside the saveTag transaction.
            getDb().replaceOrThrow("Tags_Contents", null, values);
        }
    }

    /**
     * Deletes every content row of the tag, including locally ADDED ones. TagsDbProvider.saveTag
     * copies those items back into the tag beforehand, so they are rewritten by
     * insertIntoTagsContentsTable.
     */
    private void cleanupLocalItems(Tag tag) {
        Where where = WhereBuilder.create().equalsArg("TagId", tag.getInternalId()).build();
        getDb().delete("Tags_Contents", where.getWhereClause(), where.getWhereArgs());
    }

    /**
     * Builds the column values for one content row. The type is always ProductRevisionTagItem, and
     * the same values are also turned into the returned TagItem.
     */
    private ContentValues getTagItemValues(String tagID, String revisionID, TagContentState currentState) {
        ContentValues values = new ContentValues();
        values.put("TagId", tagID);
        values.put("Type", TagItemType.ProductRevisionTagItem.toString());
        values.put("RevisionId", revisionID);
        values.put("State", currentState.toString());
        return values;
    }

    private TagsDbAdder() {
        super(Application.getContext());
    }
}
