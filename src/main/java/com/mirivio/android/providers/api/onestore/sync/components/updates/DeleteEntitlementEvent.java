/*
 * Sync event whose object is the identifier of an entitlement to delete.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

public class DeleteEntitlementEvent extends LibrarySyncEvent<String> {
    public DeleteEntitlementEvent(String entitlementId) {
        super(entitlementId);
    }
}
