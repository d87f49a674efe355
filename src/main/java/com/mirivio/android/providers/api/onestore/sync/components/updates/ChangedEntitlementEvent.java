/*
 * Sync event carrying a changed readable entitlement, exposed through both get and getEntitlement,
 * which return the same object.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

public class ChangedEntitlementEvent extends LibrarySyncEvent<ReadableEntitlement> implements
        ReadableEntitlementHoldingEvent {

    public ChangedEntitlementEvent(ReadableEntitlement entitlement) {
        super(entitlement);
    }

    @Override
    public ReadableEntitlement getEntitlement() {
        return get();
    }
}
