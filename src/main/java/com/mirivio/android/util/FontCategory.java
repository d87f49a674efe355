/*
 * Picks a font category from a content item's language: JAPANESE when the primary language subtag
 * is "ja", and DEFAULT otherwise, including for null content.
 */
package com.mirivio.android.util;

import com.mirivio.android.content.Content;

public enum FontCategory {
    DEFAULT,
    JAPANESE;

    public static final String INTENT_EXTRA_KEY = "FontCategory";

    public static FontCategory find(final Content content) {
        if (content != null && LangUtil.isJapanese(content.getLanguage())) {
            return JAPANESE;
        } else {
            return DEFAULT;
        }
    }
}
