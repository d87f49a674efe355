/*
 * Turns a content type and a preview flag into a lowercase analytics label. A true flag gives
 * "preview" whatever the type, Magazine gives "magazine", Audiobook gives "audiobook", and any
 * other type, including null, gives "book".
 */
package com.mirivio.android.analytics;

import com.mirivio.android.content.ContentType;

public final class ContentTypeText {

    private final ContentType type;
    private final Boolean isPreview;

    public ContentTypeText(ContentType type, Boolean isPreview) {
        this.type = type;
        this.isPreview = isPreview;
    }

    public final String getContentType() {
        // The null check comes first so that a missing flag counts as not a preview instead of
        // failing when the Boolean is unboxed.
        if (isPreview != null) {
            if (isPreview) {
                return "preview";
            }
        }

        if (type == ContentType.Magazine) {
            return "magazine";
        } else if (type == ContentType.Audiobook) {
            return "audiobook";
        }
        return "book";
    }
}
