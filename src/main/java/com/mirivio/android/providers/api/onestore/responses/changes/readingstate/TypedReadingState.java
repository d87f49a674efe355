/*
 * Pairs a reading state with the bookmark type derived from its content type, computed once at
 * construction.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.bookmark.BookmarkType;

public final class TypedReadingState {
    private final ReadingState mReadingState;
    private final BookmarkType mType;

    public TypedReadingState(ReadingState readingState, ContentType contentType) {
        this.mReadingState = readingState;
        // A null content type gives a null type rather than a default.
        this.mType = contentType == null ? null : BookmarkType.fromContentType(contentType);
    }

    public ReadingState getReadingState() {
        return mReadingState;
    }

    public BookmarkType getType() {
        return mType;
    }
}
