/*
 * Loads every shelf from the database, including DELETED ones, as Shelf objects. It makes two
 * separate queries: one reads all Tags rows into a map keyed by internal id, and the other reads
 * all Tags_Contents rows and attaches each to its tag through that map.
 * TagsDbProvider.populateCache uses the result to fill its cache.
 */
package com.mirivio.android.providers.tags;

import com.mirivio.android.Application;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.util.Helper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class TagsDbGetter extends DbProviderImpl {
    private static final TagsDbGetter INSTANCE = new TagsDbGetter();

    static TagsDbGetter getInstance() {
        return INSTANCE;
    }

    /**
     * The tags map must be filled before populateTagItems runs, because items find their tag only
     * by looking up this map.
     */
    Collection getAllTagsWithDeleted() {
        Map tagsMap = getAllTags();
        populateTagItems(tagsMap);
        return Helper.map(tagsMap.values(), tag -> new Shelf((Tag) tag));
    }

    private Map getAllTags() {
        Map result = (Map) new DbProviderImpl.Querier().tryQuery(container -> {
            container.cursor = query("Tags", null);
            // The map is sized by the cursor's row count, since one entry is stored per row.
            Map tagsById = new HashMap(container.cursor.getCount());
            while (container.cursor.moveToNext()) {
                Tag tag = Tag.fromCursor(container);
                tagsById.put(tag.getInternalId(), tag);
            }
            return tagsById;
        });
        // A null querier result becomes an empty map, which also makes populateTagItems skip its
        // query.
        if (result == null) {
            return Collections.emptyMap();
        }
        return result;
    }

    private void populateTagItems(final Map tagsMap) {
        // With no tags there is nothing to attach items to, so the Tags_Contents query is not run.
        if (tagsMap != null && !tagsMap.isEmpty()) {
            new DbProviderImpl.Querier().tryQuery(container -> {
                container.cursor = query("Tags_Contents", null);
                while (container.cursor.moveToNext()) {
                    String tagId = container.getString("TagId");
                    TagItem tagItem = TagItem.fromCursor(container);
                    Tag tag = (Tag) tagsMap.get(tagId);
                    // Content rows whose TagId matches no loaded tag are dropped.
                    if (tag != null) {
                        tag.mItems.add(tagItem);
                    }
                }
                return null;
            });
        }
    }

    private TagsDbGetter() {
        super(Application.getContext());
    }
}
