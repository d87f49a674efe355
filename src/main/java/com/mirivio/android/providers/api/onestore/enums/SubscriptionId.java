/*
 * Maps the same three subscription kinds to a different set of identifier strings than
 * SubscriptionCrossRevisionId uses. The constant names match across the two enums, but the ids do
 * not.
 */
package com.mirivio.android.providers.api.onestore.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionId {
    SUBSCRIPTION_ID_EBOOK_ONLY("a532a22f-fac5-45a8-a7eb-2dcc596eaadc"),
    SUBSCRIPTION_ID_AUDIOBOOK_ONLY("1ecb8932-4938-4d65-a623-e94c28609513"),
    SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED("27ef4486-eed0-4bbc-ac55-ded89007f68e");

    /**
     * Built once from values() at class load and shared by every getEntries() call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;

    SubscriptionId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
