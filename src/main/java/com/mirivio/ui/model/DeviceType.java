/*
 * Names the four device layouts: phone or tablet, each in portrait or landscape. Entries are
 * listed once, in declaration order.
 */
package com.mirivio.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceType {
    PhonePortrait,
    PhoneLandscape,
    TabletPortrait,
    TabletLandscape;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
