/*
 * Names the image kinds, so far only Cover. Its width and height are returned as the fixed decimal
 * strings "353" and "569".
 */
package com.mirivio.ui.image;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageType {
    Cover;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public final String getWidth() {
        return "353";
    }

    public final String getHeight() {
        return "569";
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
