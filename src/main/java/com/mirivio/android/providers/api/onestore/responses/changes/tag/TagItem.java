/*
 * Represents one item in a tag, identified by its type and revision id, with a content state kept
 * only locally; row conversions go through TagTransformer.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.tags.TagContentState;

public final class TagItem {

    @SerializedName("RevisionId")
    public String mRevisionId;

    @SerializedName("Type")
    public TagItemType mType;

    /**
     * Transient, so Gson neither reads nor writes it; items from a response start as SYNCED.
     */
    public transient TagContentState mState = TagContentState.SYNCED;

    public static TagItem fromContentValues(ContentValues contentValues) {
        return TagTransformer.itemFromContentValues(contentValues);
    }

    public static TagItem fromCursor(CursorContainer cursor) {
        return TagTransformer.itemFromCursor(cursor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TagItem.class != o.getClass()) {
            return false;
        }

        TagItem tagItem = (TagItem) o;

        // mState is left out, so an item equals the same item in another state, consistent with
        // hashCode.
        return mType == tagItem.mType && (mRevisionId != null ? mRevisionId.equals(tagItem.mRevisionId) : tagItem.mRevisionId == null);
    }

    @Override
    public int hashCode() {
        int result = mType != null ? mType.hashCode() : 0;
        result = 31 * result + (mRevisionId != null ? mRevisionId.hashCode() : 0);
        return result;
    }
}
