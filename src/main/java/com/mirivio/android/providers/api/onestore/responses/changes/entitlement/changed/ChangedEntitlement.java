/*
 * Turns a changed-entitlement entry into a sync event. Book, magazine-issue and audiobook
 * entitlements all produce a ChangedEntitlementEvent, while a book subscription produces a
 * ChangedSubscriptionEvent. Unlike NewEntitlement, only the entitlement itself has to be present,
 * because no metadata is read.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.entitlement.changed;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedSubscriptionEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

public class ChangedEntitlement implements LibrarySyncObject {
    @SerializedName("BookEntitlement")
    ReadableEntitlement mBookEntitlement;
    @SerializedName("MagazineIssueEntitlement")
    ReadableEntitlement mMagazineIssueEntitlement;
    @SerializedName("BookSubscriptionEntitlement")
    BookSubscriptionEntitlement mBookSubscriptionEntitlement;
    /**
     * Audiobooks share the ReadableEntitlement type with books and magazine issues, so they flow
     * into the same event class.
     */
    @SerializedName("AudiobookEntitlement")
    ReadableEntitlement mAudiobookEntitlement;

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        // Only the first non-null entitlement is used, checked in the order book, magazine issue,
        // subscription, audiobook.
        if (isBookEntitlement()) {
            return new ChangedEntitlementEvent(mBookEntitlement);
        } else if (isMagazineIssueEntitlement()) {
            return new ChangedEntitlementEvent(mMagazineIssueEntitlement);
        } else if (isBookSubscriptionEntitlement()) {
            return new ChangedSubscriptionEvent(mBookSubscriptionEntitlement);
        } else if (isAudiobookEntitlement()) {
            return new ChangedEntitlementEvent(mAudiobookEntitlement);
        }
        // Returned when no entitlement key was filled.
        return null;
    }

    private boolean isBookEntitlement() {
        return mBookEntitlement != null;
    }

    private boolean isMagazineIssueEntitlement() {
        return mMagazineIssueEntitlement != null;
    }

    private boolean isBookSubscriptionEntitlement() {
        return mBookSubscriptionEntitlement != null;
    }

    private boolean isAudiobookEntitlement() {
        return mAudiobookEntitlement != null;
    }
}
