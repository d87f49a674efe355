/*
 * In-memory index of entitlements with two keys: entitlement id maps to the entitlement, and
 * content id (the revision id) maps to the entitlement id. A lookup by content id goes through
 * both maps in turn, and add and both removals update the two maps together. It has no locking of
 * its own; CachingEntitlementsProvider guards every call.
 */
package com.mirivio.android.providers.entitlements;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class EntitlementsCache {
    private final Map mEntitlementIdToEntitlementMap = new HashMap();
    private final Map mContentIdToEntitlementId = new HashMap();

    void add(@Nullable ReadableEntitlement entitlement) {
        // Null entitlements and ones missing any of the three ids are ignored. A later entitlement
        // with the same id replaces the stored one.
        if (entitlement != null
                && entitlement.mId != null
                && entitlement.mRevisionId != null
                && entitlement.mCrossRevisionId != null) {
            mEntitlementIdToEntitlementMap.put(entitlement.mId, entitlement);
            mContentIdToEntitlementId.put(entitlement.mRevisionId, entitlement.mId);
        }
    }

    void removeByContentId(String contentId) {
        // For an unknown content id the entitlement id is null, and removing null finds nothing,
        // because add never stores a null key.
        final String entitlementId = (String) mContentIdToEntitlementId.remove(contentId);
        mEntitlementIdToEntitlementMap.remove(entitlementId);
    }

    void removeByEntitlementIds(Iterable entitlementIds) {
        for (String entitlementId : (Iterable<String>) entitlementIds) {
            final ReadableEntitlement entitlement = (ReadableEntitlement) mEntitlementIdToEntitlementMap.remove(entitlementId);
            if (entitlement != null) {
                mContentIdToEntitlementId.remove(entitlement.mRevisionId);
            }
        }
    }

    void clear() {
        mEntitlementIdToEntitlementMap.clear();
        mContentIdToEntitlementId.clear();
    }

    Collection getAllEntitlements() {
        // Returns the live values view, not a copy, so a caller must copy it before it gives up
        // the lock.
        return mEntitlementIdToEntitlementMap.values();
    }

    @Nullable
    ReadableEntitlement getEntitlementByEntitlementId(@NonNull String entitlementId) {
        return (ReadableEntitlement) mEntitlementIdToEntitlementMap.get(entitlementId);
    }

    @Nullable
    ReadableEntitlement getEntitlementByContentId(@NonNull String contentId) {
        // An unknown content id gives a null entitlement id, and the second get then returns null.
        return (ReadableEntitlement) mEntitlementIdToEntitlementMap.get(mContentIdToEntitlementId.get(contentId));
    }
}
