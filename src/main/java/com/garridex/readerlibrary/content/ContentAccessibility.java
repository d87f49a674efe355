/*
 * Parses a free-form access level into one of four fixed constants, and never fails on bad text.
 */
package com.garridex.readerlibrary.content;

import android.text.TextUtils;

public enum ContentAccessibility {
    FULL, PREVIEW, FREE, NONE;

    /**
     * Matches case-insensitively through toUpperCase, so "preview" gives PREVIEW. Null, empty or
     * unknown text gives NONE.
     */
    public static ContentAccessibility safeValueOf(String string) {
        if (!TextUtils.isEmpty(string)) {
            for (ContentAccessibility accessibility : values()) {
                if (accessibility.name().equals(string.toUpperCase())) {
                    return accessibility;
                }
            }
        }
        return NONE;
    }
}
