/*
 * Deletes shelves (tags) and their content links from the local "Tags" and "Tags_Contents" tables
 * through one shared instance built on the application context. Each delete method hands its
 * statements to Querier.tryQueryInTransaction as a single DbQuery, so a tag row and its content
 * rows are removed in the same call. clearAllTags empties both tables through clearTable instead.
 */
package com.mirivio.android.providers.tags;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;

import java.util.Collection;

final class TagsDbRemover extends DbProviderImpl {

    private static final TagsDbRemover INSTANCE = new TagsDbRemover();

    static TagsDbRemover getInstance() {
        return INSTANCE;
    }

    /**
     * Removes the tag row and every content row with this id. The cursor passed to the query is
     * not used.
     */
    void deleteTag(final String tagId) {
        new Querier<Void>().tryQueryInTransaction(new DbQuery<Void>() {
            @Override public Void run(CursorContainer cursor) {
                getDb().delete("Tags",
                    "TagId = ?",
                    new String[]{tagId});
                getDb().delete("Tags_Contents",
                    "TagId = ?",
                    new String[]{tagId});
                return null;
            }
        });
    }

    /**
     * Both deletes filter on the same IN list over TagId. A fresh Where is built for each table
     * rather than reusing the first one.
     */
    void deleteTags(final Collection tagIds) {
        new Querier<Void>().tryQueryInTransaction(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer cursor) {
                Where whereTag = WhereBuilder.create()
                        .in("TagId", tagIds)
                        .build();
                getDb().delete("Tags", whereTag.getWhereClause(), whereTag.getWhereArgs());

                Where whereTagContent = WhereBuilder.create()
                        .in("TagId", tagIds)
                        .build();
                getDb().delete("Tags_Contents", whereTagContent.getWhereClause(), whereTagContent.getWhereArgs());

                return null;
            }
        });
    }

    /**
     * Issues one delete per revision id, matching both TagId and RevisionId. Each element is cast
     * to String, so a non-String element throws ClassCastException inside the query.
     */
    void removeContentFromTag(final String tagId, final Iterable revisionIds) {
        new Querier<Void>().tryQueryInTransaction(new DbQuery<Void>() {
            @Override public Void run(CursorContainer cursor) {
                for (Object contentId : revisionIds) {
                    final String[] whereParams = {tagId, (String)contentId};
                    final String whereClause = "TagId = ? AND RevisionId = ? ";
                    getDb().delete("Tags_Contents", whereClause, whereParams);
                }
                return null;
            }
        });
    }

    /**
     * Empties both tables. Unlike the methods above, these two calls are not wrapped in a Querier
     * transaction.
     */
    void clearAllTags() {
        clearTable("Tags");
        clearTable("Tags_Contents");
    }

    /**
     * The constructor is private, so INSTANCE is the only object of this class.
     */
    private TagsDbRemover() {
        super(Application.getContext());
    }
}
