/*
 * Names four ways dialog buttons can be arranged. The entries list is built once from values(),
 * keeping declaration order, so Single comes first.
 */
package com.mirivio.ui.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KoboDialogButtonStyle {
    Single,
    Horizontal,
    Vertical,
    VerticalButtonsCancelTextButton;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
