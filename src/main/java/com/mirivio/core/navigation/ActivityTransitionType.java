/*
 * The two animation styles that can be chosen for moving between activities: slide or explode.
 */
package com.mirivio.core.navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ActivityTransitionType {
    SLIDE,
    EXPLODE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ActivityTransitionType> getEntries() {
        return $ENTRIES;
    }
}
