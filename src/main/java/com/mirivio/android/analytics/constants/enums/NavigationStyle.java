/*
 * Names the two navigation layouts, bottom navigation and side drawer. With no toString override,
 * each constant prints as its own name, such as BOTTOM_NAVIGATION.
 */
package com.mirivio.android.analytics.constants.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NavigationStyle {
    BOTTOM_NAVIGATION("BottomNav"),
    SIDE_DRAWER_NAVIGATION("SideDrawerNav");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    NavigationStyle(String value) {}

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
