/*
 * Models a user tag both as Gson JSON and as a database row, delegating row conversions to
 * TagTransformer. Equality and hashing use only getInternalId, so tags with the same internal id
 * count as one tag in sets and maps, whatever their state or other fields.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.tags.TagState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Tag {

    @SerializedName("Id")
    public String mId;

    @SerializedName("Type")
    public TagType mType;

    @SerializedName("Name")
    public String mName;

    /**
     * Starts empty, so a response without Items still gives a non-null set; as a set it drops
     * items that are equal by type and revision id.
     */
    @SerializedName("Items")
    public Set<TagItem> mItems = new HashSet<>();

    public transient Long mDateCreated, mDateLastModified;
    public transient int mLocalSortOrder;
    public transient TagState mState = TagState.SYNCED;

    public ContentValues toContentValues() {
        return TagTransformer.toContentValues(this);
    }

    public List<ContentValues> itemsToContentValues() {
        return TagTransformer.itemsToContentValues(this, mItems);
    }

    public static Tag fromCursor(CursorContainer cursor) {
        return TagTransformer.tagFromCursor(cursor);
    }

    public String getInternalId() {
        // System tags are keyed by name and other tags by server id; for example, a SystemTag
        // named X has internal id X whatever its mId holds.
        return this.mType == TagType.SystemTag ? this.mName : this.mId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Tag.class != o.getClass()) {
            return false;
        }

        Tag tag = (Tag) o;
        return getInternalId() != null ? getInternalId().equals(tag.getInternalId()) : tag.getInternalId() == null;
    }

    @Override
    public int hashCode() {
        return getInternalId() != null ? getInternalId().hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.format("Tag{mType=%s, mId='%s', mName='%s', mState=%s}", mType, mId, mName, mState);
    }
}
