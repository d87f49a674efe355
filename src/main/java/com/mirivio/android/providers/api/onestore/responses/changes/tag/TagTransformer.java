/*
 * Maps tags and tag items between their models and database rows. Tag rows and item rows are
 * written separately, each item row keyed by its tag's internal id. Rows are read back from
 * cursors or ContentValues, with fallbacks for enum names that do not match.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag;

import android.content.ContentValues;

import com.google.common.base.Enums;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.tags.TagContentState;
import com.mirivio.android.providers.tags.TagState;
import com.mirivio.android.util.ContentValuesHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class TagTransformer {
    static ContentValues toContentValues(Tag tag) {
        ContentValues cv = new ContentValues();

        // mType and mState must be non-null; Type is written as the enum name, which tagFromCursor
        // parses back.
        ContentValuesHelper.putNotNull(cv, "Type",  tag.mType.toString());
        ContentValuesHelper.putNotNull(cv, "TagId",  tag.getInternalId());
        ContentValuesHelper.putNotNull(cv, "Name",  tag.mName);
        ContentValuesHelper.putNotNull(cv, "Created",  tag.mDateCreated);
        ContentValuesHelper.putNotNull(cv, "LastModified",  tag.mDateLastModified);
        ContentValuesHelper.putNotNull(cv, "State",  tag.mState.toString());
        // LocalSortOrder is a primitive and is put directly, so it is always present.
        cv.put("LocalSortOrder", tag.mLocalSortOrder);

        return cv;
    }

    /**
     * Returns an empty list for null items, otherwise one row per item; for example, a tag with
     * two items yields two rows sharing the same TagId.
     */
    static List itemsToContentValues(Tag tag, Collection items) {
        if (items == null) {
            return Collections.emptyList();
        }
        List all = new ArrayList(items.size());

        for(TagItem item : (Collection<TagItem>) items) {
            ContentValues cv = new ContentValues();

            ContentValuesHelper.putNotNull(cv, "TagId", tag.getInternalId());
            // Each item needs a non-null type and state here.
            ContentValuesHelper.putNotNull(cv, "Type", item.mType.toString());
            ContentValuesHelper.putNotNull(cv,"RevisionId",  item.mRevisionId);
            ContentValuesHelper.putNotNull(cv, "State", item.mState.toString());

            all.add(cv);
        }

        return all;
    }
    static Tag tagFromCursor(CursorContainer cursor) {
        Tag t = new Tag();

        t.mDateCreated = cursor.getLong("Created");
        t.mDateLastModified = cursor.getLong("LastModified");
        // An unknown type becomes null here, while an unknown state falls back to SYNCED.
        t.mType = Enums.getIfPresent(TagType.class, cursor.getNonNullString("Type")).orNull();
        // TagId holds the internal id, which for a system tag is its name, and mId is filled from
        // it for every type.
        t.mId = cursor.getString("TagId");
        t.mName = cursor.getString("Name");
        t.mState = Enums.getIfPresent(TagState.class, cursor.getNonNullString("State")).or(TagState.SYNCED);
        t.mLocalSortOrder = cursor.getInt("LocalSortOrder");

        return t;
    }

    static TagItem itemFromContentValues(ContentValues cv) {
        TagItem item = new TagItem();

        // Unknown names fall back to ProductRevisionTagItem and SYNCED, as in itemFromCursor.
        item.mType = Enums.getIfPresent(TagItemType.class, cv.getAsString("Type")).or(TagItemType.ProductRevisionTagItem);
        item.mRevisionId = ContentValuesHelper.getAsString(cv, "RevisionId");
        item.mState = Enums.getIfPresent(TagContentState.class, cv.getAsString("State")).or(TagContentState.SYNCED);

        return item;
    }

    static TagItem itemFromCursor(CursorContainer cursor) {
        TagItem item = new TagItem();

        item.mType = Enums.getIfPresent(TagItemType.class, cursor.getNonNullString("Type")).or(TagItemType.ProductRevisionTagItem);
        item.mRevisionId = cursor.getString("RevisionId");
        item.mState = Enums.getIfPresent(TagContentState.class, cursor.getNonNullString("State")).or(TagContentState.SYNCED);

        return item;
    }

    private TagTransformer() {}
}
