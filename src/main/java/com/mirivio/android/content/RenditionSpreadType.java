/*
 * Turns spread text into a constant by comparing the upper-cased input with constant names, so
 * "landscape" gives LANDSCAPE.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

public enum RenditionSpreadType {
    AUTO, NONE, LANDSCAPE, PORTRAIT, BOTH, UNKNOWN;

    public static RenditionSpreadType fromText(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (RenditionSpreadType type : values()) {
                if (text.toUpperCase().equals(type.name())) {
                    return type;
                }
            }
        }
        // Null, empty or unmatched text all end here, so "sideways" yields AUTO; UNKNOWN comes
        // back only for the text "unknown" itself.
        return getDefaultSpreadType();
    }

    public static RenditionSpreadType getDefaultSpreadType() {
        return AUTO;
    }
}
