/*
 * Maps three subscription kinds (ebook only, audiobook only, both combined) to fixed identifier
 * strings, read through getId(). getEntries() exposes the constants as a Kotlin EnumEntries list.
 */
package com.mirivio.android.providers.api.onestore.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionCrossRevisionId {
    SUBSCRIPTION_ID_EBOOK_ONLY("be9e9ac0-5823-4047-8281-069986c626b9"),
    SUBSCRIPTION_ID_AUDIOBOOK_ONLY("93dd7c18-51f1-493f-bb5f-d9e62b974bee"),
    SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED("416bfce4-e4ae-4730-8314-5857dece58a6");

    /**
     * Built once when the class loads, so getEntries() avoids the array copy that each values()
     * call makes.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String id;

    SubscriptionCrossRevisionId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
