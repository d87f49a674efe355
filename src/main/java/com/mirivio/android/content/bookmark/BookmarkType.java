/*
 * Chooses the kind of location a bookmark stores from the content type: audiobooks get timestamps,
 * magazines get AFLocation, and every other type gets the first constant.
 */
package com.mirivio.android.content.bookmark;

import com.mirivio.android.content.ContentType;

public enum BookmarkType {
    KoboSpan,
    AFLocation,
    AudioTimestamp;

    public static BookmarkType fromContentType(ContentType contentType) {
        switch(contentType) {
            case Audiobook:
                return AudioTimestamp;
            case Magazine:
                return AFLocation;
            default:
                return KoboSpan;
        }
    }
}
