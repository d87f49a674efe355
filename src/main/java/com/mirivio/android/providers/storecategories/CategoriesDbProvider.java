/*
 * Stores the ordered list of cross-revision ids for each category in the Categories table and
 * reads it back in the same order. saveCategory replaces all rows of one category inside a single
 * transaction and writes each id with its list position as ServerOrder.
 * getCategoryCrossRevisionIds sorts by that column, so the caller gets back the order that was
 * saved.
 */
package com.mirivio.android.providers.storecategories;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.DbProviderImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CategoriesDbProvider extends DbProviderImpl {
    CategoriesDbProvider(final Context ctx) {
        super(ctx);
    }

    void saveCategory(final Category category, final List<String> crossRevisionIds) {
        new Querier().tryQueryInTransaction(container -> {
            // The delete runs first so that ids missing from the new list do not stay behind. An
            // empty list leaves the category with no rows at all.
            Where where = WhereBuilder.create().equalsArg("CategoryId", category.getCategoryId()).build();
            getDb().delete("Categories", where.getWhereClause(), where.getWhereArgs());
            for (int i = 0; i < crossRevisionIds.size(); ++i) {
                ContentValues values = new ContentValues(3);
                values.put("CategoryId", category.getCategoryId());
                // The list index becomes ServerOrder, so the ids [a, b] are stored as rows (a, 0)
                // and (b, 1).
                values.put("ServerOrder", i);
                values.put("CrossRevisionId", crossRevisionIds.get(i));
                getDb().replace("Categories", null, values);
            }
            // The transaction callback has to return a value, but this write produces no result.
            return null;
        });
    }

    List<String> getCategoryCrossRevisionIds(final Category category) {
        List<String> crossRevisionIds = new Querier<List<String>>().tryQuery(container -> {
            Where where = WhereBuilder.create().equalsArg("CategoryId", category.getCategoryId()).build();
            container.cursor = getDb().query("Categories", new String[] {"CrossRevisionId"}, where.getWhereClause(), where.getWhereArgs(), null, null, "ServerOrder ASC");
            // The list is sized from the cursor's row count, so it never has to grow while rows
            // are added.
            List<String> result = new ArrayList<>(container.cursor.getCount());
            while (container.cursor.moveToNext()) {
                result.add(container.getString("CrossRevisionId"));
            }
            return result;
        });
        // A null result from tryQuery becomes an immutable empty list, so callers never have to
        // check for null.
        return crossRevisionIds == null ? Collections.emptyList() : crossRevisionIds;
    }
}
